package unnamed;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

public class CpuThreadPoolExecutor extends ThreadPoolExecutor {
    public ReentrantLock lock = new ReentrantLock();
    public Condition condition = lock.newCondition();

    public static final int DEFAULT_POOL_SIZE;

    static {
        // Per-core directories are named cpu0, cpu1 and so on, which this pattern describes.
        Pattern cpuPattern = Pattern.compile("cpu[0-9]+");
        int cpuCores = 0;
        File[] cpus = null;
        try {
            // Filter to only list the devices we care about
            cpus = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter(cpuPattern));
            if (cpus != null) {
                cpuCores = cpus.length;
            }
        } catch (SecurityException e) {
            // Ignored, fall back to the runtime count
        }
        // Covers a null listing, zero matches and a SecurityException. For example, 4 cores give a
        // pool size of 9; if no count is found at all, the size is 1.
        if (cpuCores <= 0) {
            // Fallback to using the number of runtime available cores
            final int runtimeCores = Runtime.getRuntime().availableProcessors();
            if (runtimeCores > 0) {
                cpuCores = runtimeCores;
            }
        }
        // Two threads per core plus one
        DEFAULT_POOL_SIZE = (cpuCores > 0) ? cpuCores * 2 + 1 : 1;
    }

    public CpuThreadPoolExecutor(int corePoolSize, int maximumPoolSize) {
        // Bounded queue of 100 with zero keep-alive. Threads beyond corePoolSize start only once
        // 100 tasks are waiting, and with the default handler any further submission throws
        // RejectedExecutionException.
        super(corePoolSize, maximumPoolSize, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(100));
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);

        // Blocks while another thread holds the lock
        lock.lock();
        // Released at once so the worker holds nothing while r runs; keeping it would stall every
        // other worker at this point.
        lock.unlock();
    }
}
