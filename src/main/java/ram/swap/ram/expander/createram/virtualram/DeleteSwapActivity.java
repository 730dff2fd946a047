/*
 * Reads the path from the starting intent, shows the file's name and formatted size, and on a tap
 * runs SwapDeleteTask on a new thread. DeleteSwapActivityTest shows the task deleting the file,
 * showing a toast, starting CreatedRamActivity and finishing this screen.
 */
package ram.swap.ram.expander.createram.virtualram;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.cpu.LanguageBaseActivity;
import app.cpu.SwapDeleteTask;

import util.AdHelper;

import java.io.File;

/**
 * Shows one swap file, given by its path in EXTRA_PATH, and deletes it on request through
 * SwapDeleteTask, whose first step runs off the UI thread.
 */
public class DeleteSwapActivity extends LanguageBaseActivity {

    public static final String EXTRA_PATH = "path";

    public String swapPath;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_swap);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The intent must carry EXTRA_PATH, because new File(null) on the next line throws
        // NullPointerException.
        swapPath = getIntent().getStringExtra(EXTRA_PATH);
        File swapFile = new File(swapPath);
        ((TextView) findViewById(R.id.tvFileName)).setText(swapFile.getName());
        ((TextView) findViewById(R.id.tvSize)).setText(AdHelper.formatSize(swapFile.length()));

        // Each tap creates its own thread; the task gets this activity, the path and 0.
        findViewById(R.id.btnDelete).setOnClickListener(v -> new Thread(new SwapDeleteTask(this, swapPath, 0)).start());
    }
}
