package com.alvalio.myvl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import backend.Records;
import backend.StubServer;
import unnamed.AppUtils;
import unnamed.UserSession;

/**
 * Shared test set-up: a fresh stand-in backend per test with the app's server setting pointed at
 * it, and a signed-in user as the app keeps one after login and authen.
 */
public final class TestEnv {
    public static StubServer server;

    /** AsyncTasks run one at a time on one background thread, counted until they are done. */
    private static final AtomicInteger pending = new AtomicInteger();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "test-async");
        thread.setDaemon(true);
        return thread;
    });
    private static final Executor counting = command -> {
        pending.incrementAndGet();
        worker.execute(() -> {
            try {
                command.run();
            } finally {
                pending.decrementAndGet();
            }
        });
    };

    /** Call from @Before (each test already starts on an empty database). */
    public static StubServer start() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(counting);
        server = new StubServer();
        System.setProperty("myvl.server", server.start());
        return server;
    }

    /** Call from @After. */
    public static void stop() {
        server.stop();
        System.clearProperty("myvl.server");
    }

    /**
     * Seeds a user on the server and stores what the app keeps after a login and authen: phone,
     * password, session token, balance, fees and the draw calendar.
     */
    public static Records.User login(String phone, String password, long money) {
        Records.User user = server.seedUser(phone, password, money);
        AppUtils.savePreference("phone_number", "+" + phone);
        AppUtils.savePreference("password", password);
        AppUtils.savePreference("token", server.newToken(phone));
        UserSession.setMoney(money);
        UserSession.setFee(server.fee);
        UserSession.setFeeKeno(server.feeKeno);
        for (Map.Entry<String, Object> term : server.calcTerm().entrySet()) {
            AppUtils.savePreference(term.getKey(), String.valueOf(term.getValue()));
        }
        return user;
    }

    /** Waits for background AsyncTasks and runs the main looper until both are quiet (10 s at most). */
    public static void idle() {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (pending.get() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (pending.get() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("background work did not finish");
    }

    /** Idles until done holds (10 s at most), for work outside AsyncTask such as a plain thread. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }
}
