/*
 * Receives TaskRunner's percentage, rounded down, each time a task completes; with three tasks it
 * hears 33, then 66, then 100.
 */
package tasks;

/** Told the share of a TaskRunner's tasks that are done, 0 to 100, after each one. */
public interface ProgressListener {
    void onProgress(int progress);
}
