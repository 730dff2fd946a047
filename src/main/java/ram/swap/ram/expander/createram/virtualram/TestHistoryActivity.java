/*
 * Lists past CPU test results: every row of tbl_CPUTest is read into a TestHistoryItem, and a
 * TypedAdapter created with code 1 shows them in a vertical RecyclerView. The database is opened,
 * read completely and closed inside onCreate, so the list reflects the table as it was when the
 * screen opened. A banner goes into the ad container when the ads flag and AdHelper.canShowAds
 * both allow it, and the adView field is paused, resumed and destroyed with the activity when it
 * is set.
 */
package ram.swap.ram.expander.createram.virtualram;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.cpu.BannerAndBenchmarkTask;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cpu.LanguageBaseActivity;

import database.DatabaseHelper;

import com.google.android.gms.ads.AdView;

import model.TestHistoryItem;

import util.AdHelper;

import java.util.ArrayList;

import config.AdsConfig;

import ui.adapter.TypedAdapter;

public class TestHistoryActivity extends LanguageBaseActivity {

    public RecyclerView historyList;

    public TypedAdapter historyAdapter;

    public FrameLayout adContainer;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Not filled by onCreate; the rows loaded there go into a local list instead.
     */
    ArrayList<TestHistoryItem> history = new ArrayList<>();
    public AdView adView;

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

    public DatabaseHelper dbHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_history);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        adContainer = findViewById(R.id.ad_view_container);
        if (AdsConfig.showBanner) {
            if (AdHelper.canShowAds(this)) {
                adContainer.post(new BannerAndBenchmarkTask(this, 20));
            }
        }


        dbHelper = new DatabaseHelper(this);
        historyList = findViewById(R.id.rvTestHistory);

        // Rows are only read here, and the helper is closed as soon as the cursor is done.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ArrayList<TestHistoryItem> historyList = new ArrayList<>();
        // Columns are read by position: 0 id, 1 max, 2 avg, 3 min, 4 total time, 5 date. With
        // select *, reordering the table's columns changes this mapping.
        String selectQuery = "select * from tbl_CPUTest";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop does not
        // run and the adapter gets an empty list.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TestHistoryItem history = new TestHistoryItem();
            // the id column is parsed but not stored
            Integer.parseInt(cursor.getString(0));
            history.max = cursor.getString(1);
            history.avg = cursor.getString(2);
            history.min = cursor.getString(3);
            history.totalTime = cursor.getString(4);
            history.testDate = cursor.getString(5);
            historyList.add(history);
            cursor.moveToNext();
        }
        // Cursor and helper are closed before the adapter is built; the items keep the column
        // strings, not the cursor.
        cursor.close();
        dbHelper.close();

        // The adapter receives the local list named historyList, not the RecyclerView field of the
        // same name.
        TypedAdapter adapter = new TypedAdapter(this, historyList, 1);
        historyAdapter = adapter;

        getApplicationContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        TestHistoryActivity testHistoryActivity = this;
        // Going through the activity reference reaches the RecyclerView field, which the local
        // list variable of the same name hides in this method.
        RecyclerView recyclerView = testHistoryActivity.historyList;
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    @Override
    public final void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
