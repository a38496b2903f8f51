package com.privonex.orbit.overlay

/** Something shown above the screens that finishes with a [Result]. */
interface Overlay<Result : Any>
