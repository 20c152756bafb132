/*
 * Lazily skips the first count elements of a wrapped sequence, doing the skipping only when an
 * iterator is first queried. Chained drops fold into one DropSequence with the summed count; for
 * example, dropping 3 and then 2 gives a single skip of 5.
 */
package app.sequence

class DropSequence<T>(
        private val sequence: Sequence<T>,
        private val count: Int
) : Sequence<T>, DroppableSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    // A negative sum means the combined count overflowed, so the drops are nested instead
    override fun drop(n: Int): Sequence<T> = if (count + n >= 0) DropSequence(sequence, count + n) else DropSequence(
            this,
            n
    )

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var left = count

        // Called from both hasNext and next, but it does work only until left reaches zero; a
        // source shorter than count simply yields nothing.
        private fun drop() {
            while (left > 0 && iterator.hasNext()) {
                iterator.next()
                left--
            }
        }

        override fun next(): T {
            drop()
            return iterator.next()
        }

        override fun hasNext(): Boolean {
            drop()
            return iterator.hasNext()
        }
    }
}
