/*
 * A plain holder of one cut-off row's values, all kept as strings in public fields.
 */
package models;

/** One row of a previous year's cut-offs, as PrevCutoff stores it. */
public class CutoffModel {
    public String year;
    public String month;
    public String jrf;
    public String jTotal;
    public String asstProf;
    public String aTotal;
}
