/*
 * Holds two fixed integer identifiers as public compile-time constants.
 */
package app.resources;

public final class ResourceIds {
    public static final int resourceIdFirst = 2131296658;
    public static final int resourceIdSecond = 2131297338;
}
