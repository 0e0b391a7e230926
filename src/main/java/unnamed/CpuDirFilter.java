package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * Accepts the directory entries whose whole name matches the pattern (cpu0, cpu1 ...).
 */
public class CpuDirFilter implements FilenameFilter {
    public final Pattern pattern;

    public CpuDirFilter(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean accept(File dir, String name) {
        return pattern.matcher(name).matches();
    }
}
