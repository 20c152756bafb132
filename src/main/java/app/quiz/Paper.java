/*
 * An immutable value: name and path are set once in the constructor and only read after that.
 */
package app.quiz;

/**
 * One question set of a subject: its name (the Papers document id) and the Storage location of
 * its question JSON (the document's "Path").
 */
public class Paper {
    private final String name;
    private final String path;

    public Paper(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
