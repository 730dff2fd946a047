/*
 * Holds the five text views of a test-history row, found once so TypedAdapter can fill max,
 * average, min, total time and date on each bind.
 */
package ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ram.swap.ram.expander.createram.virtualram.R;

public final class TestHistoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView maxView;
    public final TextView avgView;
    public final TextView minView;
    public final TextView totalTimeView;
    public final TextView testDateView;

    public TestHistoryViewHolder(View view) {
        super(view);
        this.maxView = (TextView) view.findViewById(R.id.tvMax);
        this.avgView = (TextView) view.findViewById(R.id.tvAvg);
        this.minView = (TextView) view.findViewById(R.id.tvMin);
        this.totalTimeView = (TextView) view.findViewById(R.id.tvTotalTime);
        // If the inflated layout lacks one of these ids, its field is null and binding that row
        // fails.
        this.testDateView = (TextView) view.findViewById(R.id.tvTestDate);
    }
}
