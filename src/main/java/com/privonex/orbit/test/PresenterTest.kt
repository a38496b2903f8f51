/*
 * Runs present() under Molecule with immediate recomposition, which turns each new UiState into a
 * flow emission. It then hands that flow to Turbine's test, so block can await and assert
 * emissions; timeout and name pass straight through.
 */
package com.privonex.orbit.test

import app.cash.molecule.RecompositionMode
import app.cash.molecule.moleculeFlow
import app.cash.turbine.ReceiveTurbine
import app.cash.turbine.test
import com.privonex.orbit.runtime.OrbitUiState
import com.privonex.orbit.runtime.Presenter
import kotlin.time.Duration

suspend fun <UiState : OrbitUiState> Presenter<UiState>.test(
    timeout: Duration? = null,
    name: String? = null,
    block: suspend ReceiveTurbine<UiState>.() -> Unit,
) {
    moleculeFlow(RecompositionMode.Immediate) { present() }.test(timeout, name, block)
}
