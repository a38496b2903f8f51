package com.privonex.orbit.runtime

import androidx.compose.runtime.Composable

/** Produces a screen's [UiState], recomposing as the state it reads changes. */
interface Presenter<UiState : OrbitUiState> {
    @Composable
    fun present(): UiState
}
