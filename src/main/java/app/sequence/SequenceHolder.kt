/*
 * Declares an empty, open, module-internal class with no members.
 */
package app.sequence

internal open class SequenceHolder
