package com.privonex.orbit.runtime

/** A result handed back by [Navigator.pop]. */
interface PopResult
