/*
 * Combines Readable and Invocable for one result type R without adding members.
 */
package app.support

import app.core.Invocable

interface ResultHolder<R> : Readable<R>, Invocable<R>
