/*
 * Displays RAM and internal storage figures: two circular indicators and six labels for total,
 * used and free values, filled by a MemoryInfoRefresher posted to a main-thread Handler.
 */
package ram.swap.ram.expander.createram.virtualram;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import app.cpu.MemoryInfoRefresher;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import app.cpu.LanguageBaseActivity;

public class MemoryInfoActivity extends LanguageBaseActivity {

    /**
     * Public so the refresher, which is given this activity, can reach the indicators.
     */
    public CircularProgressIndicator ramProgress, internalProgress;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ramProgress = (CircularProgressIndicator) findViewById(R.id.cpRAM);
        internalProgress = (CircularProgressIndicator) findViewById(R.id.cpInternal);

        TextView totalRAM = (TextView) findViewById(R.id.tvTotalRAM);
        TextView usedRAM = (TextView) findViewById(R.id.tvUsedRAM);
        TextView freeRAM = (TextView) findViewById(R.id.tvFreeRAM);

        TextView totalStorage = (TextView) findViewById(R.id.tvTotalStorage);
        TextView usedStorage = (TextView) findViewById(R.id.tvUsedStorage);
        TextView freeStorage = (TextView) findViewById(R.id.tvFreeStorage);

        // Created without a Looper argument inside onCreate, so it is bound to the main thread and
        // anything it runs may update views.
        final Handler handler = new Handler();
        // The refresher receives the same handler, which allows it to post itself again for later
        // updates; its first run happens after onCreate returns and the queue reaches it.
        handler.post(new MemoryInfoRefresher(this, totalRAM, usedRAM, freeRAM, totalStorage, usedStorage, freeStorage, handler));
    }
}
