/*
 * Test OverlayHost in which show publishes the overlay on a channel and suspends until the test
 * supplies a result through finish. While show is waiting, currentOverlayData holds the overlay as
 * Compose state. It is cleared in finally, which also runs on cancellation. Results are untyped
 * and cast unchecked to Result, so a mismatched value fails only where the caller uses it.
 */
package com.privonex.orbit.test

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.privonex.orbit.overlay.Overlay
import com.privonex.orbit.overlay.OverlayHost
import com.privonex.orbit.overlay.OverlayHostData
import kotlinx.coroutines.channels.Channel

class FakeOverlayHost : OverlayHost {

    private val shownOverlays = Channel<Overlay<*>>(Channel.UNLIMITED)
    /**
     * Results queue up, so a finish sent before show is consumed by the next show.
     */
    private val results = Channel<Any>(Channel.UNLIMITED)

    override var currentOverlayData: OverlayHostData<Any>? by mutableStateOf(null)
        private set

    @Suppress("UNCHECKED_CAST")
    override suspend fun <Result : Any> show(overlay: Overlay<Result>): Result {
        currentOverlayData = FakeOverlayHostData(overlay) as OverlayHostData<Any>
        shownOverlays.send(overlay)

        return try {
            results.receive() as Result
        } finally {
            currentOverlayData = null
        }
    }

    /** Suspends until the next overlay is shown. */
    suspend fun awaitOverlay(): Overlay<*> = shownOverlays.receive()

    /** Completes the currently shown overlay with [result]. */
    suspend fun finish(result: Any) {
        results.send(result)
    }

    private inner class FakeOverlayHostData<Result : Any>(
        override val overlay: Overlay<Result>,
    ) : OverlayHostData<Result> {
        override fun finish(result: Result) {
            // trySend on the unlimited channel does not suspend, so this non-suspending finish can
            // complete show.
            results.trySend(result)
        }
    }
}
