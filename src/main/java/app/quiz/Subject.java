/*
 * An immutable value: daysLeft is fixed when the object is built and does not count down by
 * itself.
 */
package app.quiz;

/**
 * A subscribed subject and the whole days left on its subscription.
 */
public class Subject {
    private final String name;
    private final int daysLeft;

    public Subject(String name, int daysLeft) {
        this.name = name;
        this.daysLeft = daysLeft;
    }

    public String getName() {
        return name;
    }

    public int getDaysLeft() {
        return daysLeft;
    }
}
