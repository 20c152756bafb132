/*
 * A string-keyed map that tasks fill through the package-private put and that the completion
 * listener reads. get returns null for a key that no task stored, and a later put under the same
 * key replaces the earlier value.
 */
package tasks;

import java.util.HashMap;
import java.util.Map;

/** The results that a TaskRunner's tasks stored, by key. */
public class TaskResults {
    private final Map<String, Object> values = new HashMap<>();

    void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
