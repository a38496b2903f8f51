/*
 * Tests a fake Navigator in two ways. Its back stack must behave like a real one, listed bottom to
 * top. Every goTo, pop and resetRoot must also be recorded for tests to await in order, with each
 * kind in its own queue, as the pops awaited before the earlier reset show.
 */
package com.privonex.orbit.test

import com.privonex.orbit.runtime.PopResult
import com.privonex.orbit.runtime.Screen
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.test.runTest

class FakeNavigatorTest {

    data class Named(val name: String) : Screen

    data object Saved : PopResult

    private val home: Screen = Named("home")
    private val list: Screen = Named("list")

    @Test
    fun backStackListsScreensBottomToTop() {
        val navigator = FakeNavigator(home, list)
        assertEquals(list, navigator.peek())
        assertTrue(navigator.goTo(home))
        assertEquals(listOf(home, list, home), navigator.peekBackStack())
        assertEquals(home, navigator.pop(null))
        // resetRoot returns the stack it replaced, [home, list], and leaves only the new root.
        assertEquals(listOf(home, list), navigator.resetRoot(list, saveState = false, restoreState = false))
        assertEquals(listOf(list), navigator.peekBackStack())

        val error = assertFailsWith<AssertionError> { navigator.assertIsEmpty() }
        assertEquals("Expected an empty back stack but found [$list]", error.message)
        navigator.pop(null)
        // The stack is now empty, so pop returns null instead of failing.
        assertNull(navigator.pop(null))
        navigator.assertIsEmpty()
    }

    @Test
    fun eventsAreRecordedInOrder() = runTest {
        val navigator = FakeNavigator(home)
        navigator.goTo(list)
        assertEquals(list, navigator.awaitNextScreen())
        navigator.goTo(home)
        val error = assertFailsWith<AssertionError> { navigator.expectNoEvents() }
        // The unawaited home goTo fails this check, and the final expectNoEvents passing shows it
        // is not reported again.
        assertEquals("Expected no goTo events but found $home", error.message)
        navigator.pop(Saved)
        navigator.resetRoot(list, saveState = true, restoreState = false)
        navigator.pop(null)
        navigator.pop(null)
        assertEquals(FakeNavigator.PopEvent(home, Saved), navigator.awaitPop())
        assertEquals(FakeNavigator.PopEvent(list, null), navigator.awaitPop())
        // A pop on the empty stack is still recorded, with a null screen.
        assertEquals(FakeNavigator.PopEvent(null, null), navigator.awaitPop())
        assertEquals(FakeNavigator.ResetRootEvent(list, persistentListOf(home, list), true, false), navigator.awaitResetRoot())
        navigator.expectNoEvents()
    }
}
