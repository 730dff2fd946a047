/*
 * Backs a list of either files or test-history records with one adapter, with the kind chosen once
 * by the constructor's viewType. Row creation, binding and count all branch on that field. File
 * rows hand their item to a FileRowClickListener for taps.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import util.AdHelper;

import model.FileItem;
import model.TestHistoryItem;

import java.util.ArrayList;
import java.util.List;

import ram.swap.ram.expander.createram.virtualram.R;

/**
 * Shows a single row kind for the whole list, fixed by viewType: 0 gives file rows, any other
 * value gives test-history rows. All items must match that kind, or the casts in
 * onBindViewHolder() throw.
 */
public final class TypedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int viewType;
    public final List items;
    public final Context context;

    public TypedAdapter(Context context, ArrayList items, int viewType) {
        this.viewType = viewType;
        // The caller's list is kept as given, so later changes to it show only after the adapter
        // is notified.
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        // Both kinds count the same list, so the total is its size whatever viewType is.
        int type = this.viewType;
        List items = this.items;
        switch (type) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder kind must match viewType, as onCreateViewHolder() creates it, or the cast
        // throws.
        int type = this.viewType;
        List items = this.items;
        switch (type) {
            case 0:
                FileViewHolder fileHolder = (FileViewHolder) holder;
                FileItem fileItem = (FileItem) items.get(position);
                // Appending to a StringBuilder turns a null name into the text null instead of
                // throwing.
                StringBuilder sb = new StringBuilder();
                sb.append("");
                sb.append(fileItem.fileName);
                fileHolder.fileNameView.setText(sb.toString());

                StringBuilder sb2 = new StringBuilder();
                sb2.append("");
                sb2.append(AdHelper.formatSize(fileItem.size));
                fileHolder.sizeView.setText(sb2.toString());

                StringBuilder sb3 = new StringBuilder();
                sb3.append("");
                sb3.append(fileItem.dateTime);
                fileHolder.dateTimeView.setText(sb3.toString());

                // The listener receives this adapter and the FileItem bound here, so it does not
                // depend on the row's position later.
                fileHolder.cardView.setOnClickListener(new FileRowClickListener(2, this, fileItem));
                break;
            default:
                TestHistoryViewHolder historyHolder = (TestHistoryViewHolder) holder;
                // Each field fetches the item again at the same position; all five come from one
                // TestHistoryItem.
                historyHolder.maxView.setText(((TestHistoryItem) items.get(position)).max);
                historyHolder.avgView.setText(((TestHistoryItem) items.get(position)).avg);
                historyHolder.minView.setText(((TestHistoryItem) items.get(position)).min);
                historyHolder.totalTimeView.setText(((TestHistoryItem) items.get(position)).totalTime);
                historyHolder.testDateView.setText(((TestHistoryItem) items.get(position)).testDate);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Branches on the field, not the viewType argument, which RecyclerView passes as 0 here
        // because getItemViewType is not overridden.
        switch (this.viewType) {
            case 0:
                return new FileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false));
            default:
                // Inflated against the parent too, so the row root keeps its layout params.
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_test_history, parent, false);
                return new TestHistoryViewHolder(inflate);
        }
    }
}
