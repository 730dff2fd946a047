/*
 * Picks out the per-core directories when a directory listing is filtered. matches needs the whole
 * name to fit, so cpufreq or cpuidle are rejected.
 */
package app.cpu;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the per-core folders cpu0, cpu1, … of /sys/devices/system/cpu/.
 */
public final class CpuDirFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.getName().matches("cpu[0-9]+");
    }
}
