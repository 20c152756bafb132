/*
 * Lets a wrapped sequence be iterated once; any later iterator call throws IllegalStateException.
 */
package app.sequence

import java.util.concurrent.atomic.AtomicReference

/**
 * Sequence that could emit values once.
 */
class OnceSequence<T>(sequence: Sequence<T>) : Sequence<T> {
    private val sequenceRef = AtomicReference(sequence)

    override fun iterator(): Iterator<T> {
        // getAndSet(null) is atomic, so even with concurrent callers exactly one of them receives
        // the sequence.
        val sequence = sequenceRef.getAndSet(null) ?: throw IllegalStateException("This sequence can be consumed only once.")
        return sequence.iterator()
    }
}
