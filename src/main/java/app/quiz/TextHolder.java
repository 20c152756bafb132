/*
 * Wraps one string that cannot be replaced; toString returns it unchanged, null included.
 */
package app.quiz;

public class TextHolder {
    private String value;

    public TextHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
