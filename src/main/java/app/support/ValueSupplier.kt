/*
 * Joins Producer and NoArgFunction for V and declares get() returning V.
 */
package app.support

import app.functions.NoArgFunction

interface ValueSupplier<V> : Producer<V>, NoArgFunction<V> {
    fun get(): V
}
