package com.privonex.orbit.runtime

/** A state emitted by a [Presenter]. */
interface OrbitUiState
