package com.privonex.orbit.runtime

/** A destination on a [Navigator]'s back stack. */
interface Screen
