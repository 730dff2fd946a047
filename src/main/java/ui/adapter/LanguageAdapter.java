package ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import d0.k_2;

import d9.LanguageSelectListener;

import e9.LanguageItem;

import j1.f1_2;
import j1.h0_2;

import java.util.ArrayList;

import ram.swap.ram.expander.createram.virtualram.R;

/**
 * Shows the language list and marks the row whose code equals selectedCode.
 */
public final class LanguageAdapter extends h0_2 {
    public final LanguageSelectListener host;
    public final Context context;
    public final ArrayList items;
    public String selectedCode;

    public LanguageAdapter(Context context, LanguageSelectListener host) {
        // "en" is shown as selected until a click changes selectedCode.
        this.selectedCode = "en";
        this.items = new ArrayList();
        this.context = context;
        this.host = host;
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void c(f1_2 holder, int position) {
        LanguageViewHolder langHolder = (LanguageViewHolder) holder;
        LanguageItem item = (LanguageItem) this.items.get(position);

        langHolder.flagView.setImageResource(item.flagResId);
        langHolder.nameView.setText(item.name);

        // A null item.code just makes equals return false, so the row shows as unselected.
        boolean isSelected = this.selectedCode.equals(item.code);
        ImageView selectedView = langHolder.selectedView;
        MaterialCardView cardView = langHolder.cardView;

        // Both branches set the icon and stroke color, so a reused row never keeps another row's
        // selection look.
        if (isSelected) {
            selectedView.setImageResource(R.drawable.ic_checked);
            cardView.setStrokeColor(k_2.getColor(this.context, R.color.colorAccent));
        } else {
            selectedView.setImageResource(R.drawable.ic_unchecked);
            cardView.setStrokeColor(Color.parseColor("#DFDFDF"));
        }

        // A fresh listener is set on every bind, holding this bind's position.
        cardView.setOnClickListener(new LanguageClickListener(this, position));
    }

    @Override
    public final f1_2 d(RecyclerView parent) {
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language_list, parent, false));
    }
}
