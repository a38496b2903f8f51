/*
 * Tests a fake OverlayHost whose show suspends until a result arrives, either from the host's
 * finish or from the current overlay data's finish.
 */
package com.privonex.orbit.test

import com.privonex.orbit.overlay.Overlay
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlinx.coroutines.async
import kotlinx.coroutines.test.runTest

class FakeOverlayHostTest {

    object Confirm : Overlay<Boolean>

    @Test
    fun showWaitsForTheResultFromTheHostOrItsOverlayData() = runTest {
        val host = FakeOverlayHost()
        val first = async { host.show(Confirm) }
        assertEquals<Overlay<*>>(Confirm, host.awaitOverlay())
        assertEquals<Overlay<*>?>(Confirm, host.currentOverlayData?.overlay)
        host.finish(true)
        assertEquals(true, first.await())
        /**
         * Once finished, the host holds no current overlay data.
         */
        assertNull(host.currentOverlayData)

        val second = async { host.show(Confirm) }
        host.awaitOverlay()
        host.currentOverlayData?.finish(false)
        assertEquals(false, second.await())
    }

    @Test
    fun resultFinishedEarlyGoesToTheNextShow() = runTest {
        val host = FakeOverlayHost()
        // No show is pending, so the result is kept and the next show returns it at once.
        host.finish(true)
        assertEquals(true, host.show(Confirm))
    }
}
