package androidx.appcompat.widget;

import android.content.Intent;
import android.view.View;

import e9.FileItem;
import ram.swap.ram.expander.createram.virtualram.DeleteSwapActivity;
import ui.adapter.TypedAdapter;

/**
 * Row click listeners, picked by mode: 2 opens the delete screen for a created swap file.
 */
public final class c_2 implements View.OnClickListener {
    public final int mode;
    public final TypedAdapter adapter;
    public final FileItem item;

    public c_2(int mode, TypedAdapter adapter, FileItem item) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 2:
                adapter.context.startActivity(new Intent(adapter.context, DeleteSwapActivity.class)
                        .putExtra(DeleteSwapActivity.EXTRA_PATH, item.path));
                return;
        }
    }
}
