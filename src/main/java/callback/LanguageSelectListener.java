package callback;

/**
 * The screen that hosts a LanguageAdapter and takes the language picked in it.
 */
public interface LanguageSelectListener {
}
