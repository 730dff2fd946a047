/*
 * Handles a tap on one language card. It reads that language's code from the activity's list and
 * stores it in the activity and in its adapter, then redraws all rows.
 */
package ui.adapter;

import android.view.View;

import model.LanguageItem;

import ram.swap.ram.expander.createram.virtualram.SelectLanguageActivity;

public final class LanguageClickListener implements View.OnClickListener {
    public final LanguageAdapter adapter;
    public final int position;

    public LanguageClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Throws ClassCastException if the adapter's host is any other listener type.
        SelectLanguageActivity activity = (SelectLanguageActivity) this.adapter.host;

        String selectedCode = ((LanguageItem) activity.languages.get(this.position)).code;
        activity.selectedLanguage = selectedCode;

        LanguageAdapter languageAdapter = activity.languageAdapter;
        languageAdapter.selectedCode = selectedCode;
        // notify observers that the adapter's data changed
        languageAdapter.notifyDataSetChanged();
    }
}
