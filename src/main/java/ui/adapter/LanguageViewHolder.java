/*
 * Holds the four views of one language card, found once so LanguageAdapter can set the flag, name,
 * check icon and stroke on each bind.
 */
package ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import androidx.recyclerview.widget.RecyclerView;

import ram.swap.ram.expander.createram.virtualram.R;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView flagView;
    public final ImageView selectedView;
    public final TextView nameView;
    public final MaterialCardView cardView;

    public LanguageViewHolder(View v) {
        super(v);
        this.flagView = (ImageView) v.findViewById(R.id.ivFlag);
        this.selectedView = (ImageView) v.findViewById(R.id.ivSelected);
        this.nameView = (TextView) v.findViewById(R.id.tvLanguageName);
        // The card, not the whole row view, receives the click listener and the stroke color.
        this.cardView = (MaterialCardView) v.findViewById(R.id.cardLanguage);
    }
}
