/*
 * In-memory Navigator for tests. An ArrayDeque acts as the back stack. goTo, pop and resetRoot
 * change that stack and also record each call on an unbounded channel. Tests read those records,
 * in call order, through the await functions. expectNoEvents fails if any record has not been
 * read, so a test should await every event it triggers before calling it.
 */
package com.privonex.orbit.test

import com.privonex.orbit.runtime.Navigator
import com.privonex.orbit.runtime.PopResult
import com.privonex.orbit.runtime.Screen
import kotlin.collections.ArrayDeque
import kotlin.test.assertTrue
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.channels.Channel

class FakeNavigator(vararg initialScreens: Screen) : Navigator {

    /**
     * The last element is the top of the stack, so the first constructor argument becomes the
     * root.
     */
    private val screens = ArrayDeque(initialScreens.toList())

    /**
     * UNLIMITED capacity means trySend never fails for lack of room, so navigation calls record
     * events without suspending.
     */
    private val goToEvents = Channel<Screen>(Channel.UNLIMITED)
    private val popEvents = Channel<PopEvent>(Channel.UNLIMITED)
    private val resetRootEvents = Channel<ResetRootEvent>(Channel.UNLIMITED)

    override fun goTo(screen: Screen): Boolean {
        screens.addLast(screen)
        goToEvents.trySend(screen)
        return true
    }

    override fun pop(result: PopResult?): Screen? {
        // On an empty stack this yields null, and a PopEvent with a null poppedScreen is still
        // recorded.
        val popped = screens.removeLastOrNull()
        popEvents.trySend(PopEvent(popped, result))
        return popped
    }

    override fun peek(): Screen? = screens.lastOrNull()

    /**
     * This returns a snapshot, so later pushes or pops do not show up in a list a test already
     * holds.
     */
    override fun peekBackStack(): ImmutableList<Screen> = screens.toImmutableList()

    override fun resetRoot(newRoot: Screen, saveState: Boolean, restoreState: Boolean): ImmutableList<Screen> {
        // The snapshot is taken before clearing so the return value and the event keep the old
        // stack. For example, stack [A, B] and resetRoot(C) leave [C] and return [A, B]. saveState
        // and restoreState are only recorded.
        val previousScreens = screens.toImmutableList()
        screens.clear()
        screens.addLast(newRoot)
        resetRootEvents.trySend(
            ResetRootEvent(
                newRoot = newRoot,
                previousScreens = previousScreens,
                saveState = saveState,
                restoreState = restoreState,
            )
        )
        return previousScreens
    }

    /** Suspends until the next [Screen] is pushed by [goTo]. */
    suspend fun awaitNextScreen(): Screen = goToEvents.receive()

    /** Suspends until the next [pop] call completes. */
    suspend fun awaitPop(): PopEvent = popEvents.receive()

    /** Suspends until the next [resetRoot] call completes. */
    suspend fun awaitResetRoot(): ResetRootEvent = resetRootEvents.receive()

    /** Asserts that the simulated back stack contains no entries. */
    fun assertIsEmpty() {
        assertTrue(screens.isEmpty(), "Expected an empty back stack but found $screens")
    }

    /** Asserts that no [goTo], [pop], or [resetRoot] events are pending. */
    fun expectNoEvents() {
        assertNoPendingEvent("goTo", goToEvents)
        assertNoPendingEvent("pop", popEvents)
        assertNoPendingEvent("resetRoot", resetRootEvents)
    }

    private fun assertNoPendingEvent(label: String, channel: Channel<*>) {
        // tryReceive takes a pending event off the channel, and failure means it was empty.
        val pending = channel.tryReceive()
        assertTrue(pending.isFailure, "Expected no $label events but found ${pending.getOrNull()}")
    }

    data class PopEvent(
        val poppedScreen: Screen?,
        val result: PopResult?,
    )

    data class ResetRootEvent(
        val newRoot: Screen,
        val previousScreens: ImmutableList<Screen>,
        val saveState: Boolean,
        val restoreState: Boolean,
    )
}
