/*
 * Tests a helper that runs a Presenter and hands each state it emits, in order, to a block of
 * Turbine awaits, with the timeout and name passed to Turbine.
 */
package com.privonex.orbit.test

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.privonex.orbit.runtime.OrbitUiState
import com.privonex.orbit.runtime.Presenter
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.test.runTest

class PresenterTestTest {

    class CounterState(val count: Int, val onIncrement: () -> Unit) : OrbitUiState

    class CounterPresenter : Presenter<CounterState> {
        @Composable
        override fun present(): CounterState {
            var count by remember { mutableIntStateOf(0) }
            // Calling onIncrement writes the remembered state, which recomposes present and emits
            // a new state with the count one higher.
            return CounterState(count) { count++ }
        }
    }

    @Test
    fun statesReachTheBlockInOrder() = runTest {
        CounterPresenter().test {
            val first = awaitItem()
            assertEquals(0, first.count)
            first.onIncrement()
            assertEquals(1, awaitItem().count)
        }
    }

    @Test
    fun timeoutAndNameReachTurbine() = runTest {
        val error = assertFailsWith<AssertionError> {
            CounterPresenter().test(timeout = 50.milliseconds, name = "counter") {
                awaitItem()
                // Nothing changes the count, so no second state comes and this await fails after
                // 50 ms.
                awaitItem()
            }
        }
        // The message carries both the given name and the timeout.
        assertEquals("No value produced for counter in 50ms", error.message)
    }
}
