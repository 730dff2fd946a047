/*
 * Mutable holder whose fields are all strings, filled in one field at a time.
 */
package model;

/**
 * One stored CPU test result, as a row of tbl_CPUTest holds it.
 */
public class TestHistoryItem {
    public String max;
    public String avg;
    public String min;
    public String totalTime;
    public String testDate;
}
