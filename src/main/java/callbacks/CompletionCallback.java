/*
 * Takes no arguments: it signals only that a step finished.
 */
package callbacks;

/** Told when one step of a larger job is done. */
public interface CompletionCallback {
    void onComplete();
}
