/*
 * Takes Object, so the receiver casts; QuestionGridAdapter passes a boxed Integer.
 */
package callbacks;

/** Receives the result of a data request. */
public interface ResultCallback {
    void onResult(Object result);
}
