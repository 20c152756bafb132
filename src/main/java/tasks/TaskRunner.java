/*
 * Counts completed tasks against the list of added tasks. Each Task.complete calls taskCompleted,
 * which reports the percentage and, on the last task, hands the shared results to the completion
 * listener. Listeners belong before start, since a task may complete inside its own run call.
 */
package tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a group of loading tasks together and reports once every one of them has called
 * complete(), with the results they stored. Progress is the share of tasks done, 0 to 100.
 */
public class TaskRunner {
    private final List<Task> tasks = new ArrayList<>();
    final TaskResults results = new TaskResults();
    private int completed;
    private CompletionListener completionListener;
    private ProgressListener progressListener;

    public void addTask(Task task) {
        tasks.add(task);
    }

    public void setCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setOnProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void start() {
        // Iterating a copy lets a task's run add another task without breaking the loop; the added
        // task is not started here.
        for (Task task : new ArrayList<>(tasks))
            task.run();
    }

    void taskCompleted() {
        completed++;
        if (progressListener != null)
            progressListener.onProgress(completed * 100 / tasks.size());
        // tasks.size() is read on every call, so a task added after start raises the count that
        // completion waits for.
        if (completed == tasks.size() && completionListener != null)
            completionListener.onComplete(results);
    }
}
