package com.privonex.orbit.overlay

/** The [overlay] an [OverlayHost] shows, and the way to [finish] it. */
interface OverlayHostData<Result : Any> {
    val overlay: Overlay<Result>

    fun finish(result: Result)
}
