/*
 * Holds the views of one file row, found once at creation so TypedAdapter can set name, size and
 * date on every bind without searching the row again.
 */
package ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ram.swap.ram.expander.createram.virtualram.R;

public final class FileViewHolder extends RecyclerView.ViewHolder {
    public final TextView fileNameView;
    public final TextView sizeView;
    public final TextView dateTimeView;
    public final LinearLayout cardView;

    public FileViewHolder(View view) {
        super(view);
        this.fileNameView = (TextView) view.findViewById(R.id.tvFileName);
        this.sizeView = (TextView) view.findViewById(R.id.tvSize);
        this.dateTimeView = (TextView) view.findViewById(R.id.tvDateTime);
        // TypedAdapter attaches the row's click listener to this view.
        this.cardView = (LinearLayout) view.findViewById(R.id.cardItem);
    }
}
