/*
 * Base for one job of a TaskRunner: a subclass does its work in run, stores values with put and
 * then calls complete. The done flag turns repeat calls to complete into no-ops, so each task
 * counts towards its runner's progress only once.
 */
package tasks;

/** One loading job of a TaskRunner: run() starts it, complete() reports it done once. */
public abstract class Task {
    private final TaskRunner runner;
    private boolean done;

    public Task(TaskRunner runner) {
        this.runner = runner;
    }

    public abstract void run();

    /** Stores a result for the completion listener. */
    public void put(String key, Object value) {
        runner.results.put(key, value);
    }

    public void complete() {
        if (!done) {
            done = true;
            runner.taskCompleted();
        }
    }
}
