/*
 * Static helpers with no shared state. Several read the device: /proc/meminfo, the data partition,
 * the connectivity service, and a private preferences file. The isPremium flag in that file,
 * together with being online, decides whether ads may show. executeShellCommand blocks the calling
 * thread until the root command exits.
 */
package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * Small helpers shared by the screens: sizes, memory figures, messages, network and premium
 * state, and shell commands.
 */
public final class AdHelper {

    /**
     * One decimal and a unit: 5,000,000 gives "4.8 MB", 3,221,225,472 gives "3.0 GB".
     */
    public static String formatSize(long size) {
        // Dividing by 1024.0 keeps the fraction that integer division would drop.
        double megabytes = size / (1024.0 * 1024.0);
        // The switch happens at exactly 1024 MB, so 1023.96 MB still shows as "1024.0 MB".
        if (megabytes >= 1024.0) {
            // Locale.US keeps the decimal point, so even under a French default locale the result
            // is "4.8", not "4,8".
            return String.format(Locale.US, "%.1f GB", megabytes / 1024.0);
        }
        return String.format(Locale.US, "%.1f MB", megabytes);
    }

    /**
     * Total RAM in bytes, from the MemTotal line of /proc/meminfo (given in kB); 0 when unreadable.
     */
    public static long getTotalRam() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // Every non-digit is removed: "MemTotal:  3891232 kB" becomes 3891232, and
                    // times 1024 that is 3,984,621,568 bytes.
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
                }
            }
        } catch (IOException | NumberFormatException ignored) {
        }
        // Also reached when the file has no MemTotal line.
        return 0L;
    }

    /**
     * Total size of the internal storage (the data partition) in bytes.
     */
    public static long getStorageSize() {
        // Total capacity of the partition, not its free space.
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    /**
     * Opens the app's store page in the store app, or the web page when no store app answers.
     */
    public static void openStorePage(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as offline, and so does having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The flag PurchaseActivity.grantPremium writes.
     */
    public static boolean isPremium(Context context) {
        // Defaults to false when the file or key is missing, so a fresh install shows ads whenever
        // it is online.
        return context.getSharedPreferences("isPremium_const", Context.MODE_PRIVATE).getBoolean("isPremium", false);
    }

    /**
     * Ads are shown only to users who are not premium, and only online.
     */
    public static boolean canShowAds(Context context) {
        return !isPremium(context) && isOnline(context);
    }

    public static boolean isAdAllowed(Context context) {
        // Gives exactly the same answer as canShowAds.
        return canShowAds(context);
    }

    /**
     * Runs the command as root through "su -c" and waits for it; throws with its output when it
     * fails.
     */
    public static void executeShellCommand(String command) throws IOException, InterruptedException {
        // Standard error is merged into standard output so that one reader drains both. Draining
        // before waitFor keeps the process from stalling on a full pipe. start throws IOException
        // when su cannot be run.
        Process process = new ProcessBuilder("su", "-c", command).redirectErrorStream(true).start();
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
            }
        }
        // Reached only after the output ends. A nonzero code such as 1 throws, with the command,
        // the code and the trimmed output in the message.
        int exitCode = process.waitFor();
        if (exitCode != 0) {
            throw new IOException(command + " failed (" + exitCode + "): " + output.toString().trim());
        }
    }
}
