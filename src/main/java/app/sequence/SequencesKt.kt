package app.sequence

/**
 * Returns a sequence from the given iterator.
 *
 * The returned sequence is constrained to be iterated only once.
 * See [constrainOnce].
 */
fun <T> Iterator<T>.asSequence(): Sequence<T> = object : Sequence<T> {
    // Every iteration returns this same iterator. A second pass would see it drained, so
    // constrainOnce makes that pass throw instead.
    override fun iterator(): Iterator<T> = this@asSequence
}.constrainOnce()

/**
 * Wraps this sequence so that it can be iterated only once.
 * A sequence that is already constrained is returned as it is.
 *
 * @return a sequence constrained to be iterated only once.
 */
fun <T> Sequence<T>.constrainOnce(): Sequence<T> = if (this is OnceSequence<T>) this else OnceSequence(this)
