/*
 * Declares back-stack operations: push, pop with an optional PopResult, peek at the top or the
 * whole stack, and replace the root.
 */
package com.privonex.orbit.runtime

import kotlinx.collections.immutable.ImmutableList

/** Moves between [Screen]s on a back stack. */
interface Navigator {
    fun goTo(screen: Screen): Boolean

    fun pop(result: PopResult?): Screen?

    fun peek(): Screen?

    fun peekBackStack(): ImmutableList<Screen>

    fun resetRoot(newRoot: Screen, saveState: Boolean, restoreState: Boolean): ImmutableList<Screen>
}
