/*
 * Immutable value for one language choice; nothing here checks the code or the resource id.
 */
package model;

/**
 * One row of the language list: its flag, its name in that language and its code.
 */
public final class LanguageItem {
    public final int flagResId;
    public final String name;
    public final String code;

    public LanguageItem(int flagResId, String name, String code) {
        this.flagResId = flagResId;
        this.name = name;
        this.code = code;
    }
}
