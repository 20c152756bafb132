/*
 * Receives the shared TaskResults from TaskRunner once the last task has completed.
 */
package tasks;

/** Told once every task of a TaskRunner is done. */
public interface CompletionListener {
    void onComplete(TaskResults results);
}
