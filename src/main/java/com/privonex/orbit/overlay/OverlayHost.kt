package com.privonex.orbit.overlay

/** Shows one [Overlay] at a time and suspends until it finishes. */
interface OverlayHost {
    val currentOverlayData: OverlayHostData<Any>?

    suspend fun <Result : Any> show(overlay: Overlay<Result>): Result
}
