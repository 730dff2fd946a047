/*
 * Lets the user choose a swap file size with a seek bar and start creating it through a
 * CreateSwapClickListener given this activity. Creation runs in a SwapSetupTask, and a
 * non-cancelable loading dialog can be shown and dismissed around that work. isActive tracks
 * whether the activity is in the foreground, and the loader is dismissed whenever the activity
 * pauses or is destroyed.
 */
package ram.swap.ram.expander.createram.virtualram;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.cpu.CreateSwapClickListener;
import app.cpu.LanguageBaseActivity;
import app.cpu.SizeSeekListener;
import app.cpu.SwapSetupTask;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.button.MaterialButton;

import util.AdHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VirtualRamCreationActivity extends LanguageBaseActivity {

    public SeekBar storageSeekBar;


    public RewardedAd rewardedAd;

    public Dialog loadingDialog;
    public final String fileNamePrefix = "SwapFile_";
    public String swapFilePath;

    public String appPackage = "";
    public long swapSize = 0L;
    /**
     * True between onResume and onPause, and set false again in onDestroy.
     */
    public boolean isActive = true;
    /**
     * Starts false and is not changed by any code in this class.
     */
    public boolean isBusy = false;

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_virtual_ram);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        appPackage = getPackageName();

        MaterialButton btnCreateSwap = findViewById(R.id.btnCreateSwap);
        storageSeekBar = findViewById(R.id.sbSwapStorage);
        TextView progressTxt = (TextView) findViewById(R.id.tvProgress);

        // The seek bar range is the larger of half the storage size and the size minus 0x77359400
        // (2,000,000,000), in steps of 100,000. For a size of 10,000,000,000 that is
        // max(5,000,000,000, 8,000,000,000) / 100,000 = 80,000; for 3,000,000,000 the half,
        // 1,500,000,000, is larger and the max becomes 15,000.
        long minStorage = AdHelper.getStorageSize() / 2L;
        long availStorage = AdHelper.getStorageSize() - (long) 0x77359400;

        storageSeekBar.setMax((int) ((long) ((minStorage > availStorage ? minStorage : availStorage) / 100000L)));
        storageSeekBar.setOnSeekBarChangeListener(new SizeSeekListener(this, progressTxt));

        // Code 5 is what CreateSwapClickListener receives to choose its action for this button.
        btnCreateSwap.setOnClickListener(new CreateSwapClickListener(this, 5));

    }

    @Override
    public final void onPause() {
        // The loader is dismissed before pausing, so the dialog does not stay up after the
        // activity leaves the foreground.
        dismissLoader();
        isActive = false;
        super.onPause();
    }

    @Override
    public final void onResume() {
        isActive = true;
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        dismissLoader();
        isActive = false;
        super.onDestroy();
    }

    /**
     * The name comes only from the time of day, e.g. 14:05:09 gives "14_05_09.swp"; two calls in
     * the same second, or at the same time on different days, return the same name.
     */
    public static String generateFileName() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH_mm_ss");
        String currentTimeStamp = sdf.format(new Date());
        return currentTimeStamp + ".swp";
    }


    /**
     * SwapSetupTask is given this activity and two zero arguments, and the work starts through
     * execute with an empty parameter array.
     */
    public final void createSwapFile() {
        new SwapSetupTask(this, 0, 0).execute(new Void[0]);
    }


    /**
     * Does nothing when no loader exists or it is already hidden, so both onPause and onDestroy
     * can call it.
     */
    public final void dismissLoader() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Each call builds a new dialog and overwrites loadingDialog, so only the latest one can be
     * dismissed through dismissLoader. The user cannot cancel it, and its subtitle always shows
     * the please-wait string.
     */
    public final void showLoader(Context context, String title) {
        loadingDialog = new Dialog(context);
        loadingDialog.setContentView(R.layout.loader);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCancelable(false);
        TextView titleText = loadingDialog.findViewById(R.id.tvTitle);
        TextView descText = loadingDialog.findViewById(R.id.tvSubtitle);
        titleText.setText(title);
        descText.setText(getString(R.string.please_wait));
        loadingDialog.show();
    }

}
