/*
 * Immutable value that CreatedRamActivity builds for each file in the swap folder;
 * FileRowClickListener later passes its path to DeleteSwapActivity.
 */
package model;

/**
 * One swap file of the created RAM list: what its row shows, and the path the delete screen needs.
 */
public final class FileItem {
    public final String fileName;
    /**
     * Length in bytes, as File.length returns it.
     */
    public final long size;
    public final String dateTime;
    public final String path;

    public FileItem(String fileName, long size, String dateTime, String path) {
        this.fileName = fileName;
        this.size = size;
        this.dateTime = dateTime;
        this.path = path;
    }
}
