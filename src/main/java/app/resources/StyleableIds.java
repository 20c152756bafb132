/*
 * Holds fixed attribute identifier arrays and index constants for reading their entries; the
 * arrays are filled once in the static initializer.
 */
package app.resources;

public final class StyleableIds {
    public static final int INDEX_FIRST = 0;
    public static final int INDEX_SECOND = 1;
    public static final int INDEX_THIRD = 2;
    /**
     * INDEX_ZERO and INDEX_ONE repeat the values of INDEX_FIRST and INDEX_SECOND, so either name
     * reads the same slot.
     */
    public static final int INDEX_ZERO = 0;
    public static final int INDEX_ONE = 1;
    /**
     * final fixes only the array references; the elements stay writable by any caller.
     */
    public static final int[] attrsFirst;
    public static final int[] attrsSecond;
    public static final int[] attrsThird;
    public static final int[] attrsFourth;
    public static final int[] attrsFifth;
    public static final int[] attrsSixth;
    public static final int[] attrsSeventh;

    static {
        attrsFirst = new int[] {16843173, 16843551, 2130968633};
        attrsSecond = new int[] {2130969097, 2130969098, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103};
        attrsThird = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130969095, 2130969104, 2130969105, 2130969106, 2130969882};
        attrsFourth = new int[] {16842755, 16842960, 16842961};
        attrsFifth = new int[] {16842755, 16842961};
        attrsSixth = new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        attrsSeventh = new int[] {16843173, 16844052};
    }
}
