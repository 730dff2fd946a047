/*
 * Builds one FileItem per entry of the app's external files folder and gives the list to
 * TypedAdapter, with 0, for a vertical RecyclerView. Each size and modification time is read once,
 * when the screen is created. A file added or removed later therefore shows only after the
 * activity is created again.
 */
package ram.swap.ram.expander.createram.virtualram;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cpu.LanguageBaseActivity;

import model.FileItem;

import ui.adapter.TypedAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists the swap files in the folder SwapSetupTask writes them to; a tap on a row opens
 * DeleteSwapActivity for that file. The folder is read once, in onCreate.
 */
public class CreatedRamActivity extends LanguageBaseActivity {

    public RecyclerView fileList;

    @Override
    public final boolean onSupportNavigateUp() {
        // Up in the toolbar behaves like back, and returning true marks the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_created_ram);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        ArrayList<FileItem> files = new ArrayList<>();
        // Local time, day first: a file last modified at 10:20:30 on 1 February 2025 shows as
        // 01/02/2025 10:20:30.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // listFiles gives null while the folder does not exist yet, leaving the list empty.
        File[] swapFiles = new File("/sdcard/Android/data/" + getPackageName() + "/files/").listFiles();
        if (swapFiles != null) {
            // Every entry is listed, subfolders included, in the order listFiles returns, and that
            // order is not sorted.
            for (File file : swapFiles) {
                files.add(new FileItem(file.getName(), file.length(), sdf.format(new Date(file.lastModified())), file.getPath()));
            }
        }

        fileList = findViewById(R.id.rvFiles);
        fileList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // CreatedRamActivityTest shows that tapping a row here starts DeleteSwapActivity with that
        // row's path.
        fileList.setAdapter(new TypedAdapter(this, files, 0));
    }
}
