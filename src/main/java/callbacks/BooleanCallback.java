/*
 * One abstract method, so a method reference like this::onSubjectAdded can implement it.
 */
package callbacks;

/** Receives a yes/no answer. */
public interface BooleanCallback {
    void onResult(boolean result);
}
