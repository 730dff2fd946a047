/*
 * Keeps the app's swap-file folder empty between tests and tells whether a file has been formatted
 * as swap.
 */
package ram.swap.ram.expander.createram.virtualram;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import util.AdHelper;

/** The folder the app keeps its swap files in, created empty for each test. */
final class SwapFolder {
    static final File DIR = new File("/sdcard/Android/data/ram.swap.ram.expander.createram.virtualram/files/");

    static void reset() {
        DIR.mkdirs();
        for (File file : DIR.listFiles()) {
            try {
                // Swap is turned off before deleting; for a file that is not active swap the
                // command fails, and that failure is ignored.
                AdHelper.executeShellCommand("swapoff " + file);
            } catch (Exception notOn) {
            }
            file.delete();
        }
    }

    /** mkswap's signature closes the first 4 KiB page. */
    static boolean isSwap(File file) throws Exception {
        // Reads bytes 4086 to 4095, the last ten of the first 4096-byte page.
        return new String(Files.readAllBytes(file.toPath()), 4086, 10, StandardCharsets.US_ASCII).equals("SWAPSPACE2");
    }
}
