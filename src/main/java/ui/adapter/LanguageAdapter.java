/*
 * Lists languages as cards, marking the one whose code equals selectedCode with a checked icon and
 * an accent stroke. Each card's click goes to LanguageClickListener, which works through the host
 * activity to change selectedCode and then asks this adapter to redraw every row.
 */
package ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import androidx.core.content.ContextCompat;

import callback.LanguageSelectListener;

import model.LanguageItem;

import java.util.ArrayList;

import ram.swap.ram.expander.createram.virtualram.R;

public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LanguageSelectListener host;
    public final Context context;
    public final ArrayList items;
    /**
     * Starts as en; any item whose code equals it is shown as chosen.
     */
    public String selectedCode;

    public LanguageAdapter(Context context, LanguageSelectListener host) {
        this.selectedCode = "en";
        // Starts empty, so the list shows nothing until entries are added here.
        this.items = new ArrayList();
        this.context = context;
        this.host = host;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageViewHolder langHolder = (LanguageViewHolder) holder;
        LanguageItem item = (LanguageItem) this.items.get(position);

        langHolder.flagView.setImageResource(item.flagResId);
        langHolder.nameView.setText(item.name);

        boolean isSelected = this.selectedCode.equals(item.code);
        ImageView selectedView = langHolder.selectedView;
        MaterialCardView cardView = langHolder.cardView;

        // Both branches set the icon and the stroke, since a recycled card may still show the
        // previous row's state.
        if (isSelected) {
            selectedView.setImageResource(R.drawable.ic_checked);
            cardView.setStrokeColor(ContextCompat.getColor(this.context, R.color.colorAccent));
        } else {
            selectedView.setImageResource(R.drawable.ic_unchecked);
            cardView.setStrokeColor(Color.parseColor("#DFDFDF"));
        }

        // The listener keeps the position from this bind, not the item itself.
        cardView.setOnClickListener(new LanguageClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language_list, parent, false));
    }
}
