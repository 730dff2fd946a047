/*
 * Holds the adapter, the row's item and a mode. onClick acts only for mode 2, where it starts
 * DeleteSwapActivity with the item's path; any other mode does nothing.
 */
package ui.adapter;

import android.content.Intent;
import android.view.View;

import model.FileItem;
import ram.swap.ram.expander.createram.virtualram.DeleteSwapActivity;

/**
 * Row click listeners, picked by mode: 2 opens the delete screen for a created swap file.
 */
public final class FileRowClickListener implements View.OnClickListener {
    public final int mode;
    public final TypedAdapter adapter;
    public final FileItem item;

    public FileRowClickListener(int mode, TypedAdapter adapter, FileItem item) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 2:
                // Starts through the adapter's context, which must be able to start an activity
                // without a new-task flag, as an activity context can.
                adapter.context.startActivity(new Intent(adapter.context, DeleteSwapActivity.class)
                        .putExtra(DeleteSwapActivity.EXTRA_PATH, item.path));
                return;
        }
    }
}
