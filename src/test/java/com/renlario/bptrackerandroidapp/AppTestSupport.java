/*
 * Helpers shared by the Robolectric tests for launching the app, letting its work finish and
 * reaching its database. start builds MainActivity through its full setup lifecycle and then calls
 * settle. settle alternates between draining the main looper and scanning every live thread's
 * stack, and stops after five passes in a row find no frame from the "app." or "adapters."
 * packages. Room calls go through background, because the test thread is the main looper thread.
 * fragment finds a shown fragment by type, and removeBeforePostedResults detaches a fragment after
 * its worker threads have posted results but before those results run.
 */
package com.renlario.bptrackerandroidapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.db.dao.BpRecordDao;
import app.db.entity.BpRecord;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does and waits for its background threads. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * Runs the main looper until no thread is left running the app's code, then lets a few frames
     * pass (not so many that a Snackbar times out).
     */
    static void settle() {
        // A 20-second deadline bounds the loop, so a thread that never ends makes later assertions
        // fail rather than hanging the run.
        long end = System.currentTimeMillis() + 20_000;
        int quiet = 0;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Any running app thread resets the count to zero, so settle returns only after five
            // quiet checks in a row, about 100 ms of sleeps, with no new work appearing.
            quiet = appThreadRunning() ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Advances the fake clock by 100 ms so short delayed posts run as well as immediate ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Lets the app's threads finish and post their results, then removes fragment (as a rotation
     * does) before those results run on the main looper.
     */
    static void removeBeforePostedResults(MainActivity activity, Fragment fragment) {
        // Only the worker threads are awaited here; the main looper is not idled, so whatever they
        // posted is still queued when the fragment is removed.
        while (appThreadRunning()) {
            Thread.yield();
        }
        // commitNow removes the fragment synchronously, so it is already detached when settle runs
        // the queued results.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        settle();
    }

    private static boolean appThreadRunning() {
        // A thread counts if any frame of its stack belongs to those packages, so a thread of any
        // other kind that is currently calling into them also keeps settle waiting.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                String name = frame.getClassName();
                if (name.startsWith("app.") || name.startsWith("adapters.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Room refuses the main thread, which is the test's: run database work on another. */
    static <T> T background(Callable<T> work) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            // get blocks until the work ends; a failure arrives wrapped in ExecutionException, so
            // getCause unwraps it into the AssertionError that the test reports.
            return executor.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e.getCause() != null ? e.getCause() : e);
        } finally {
            // Shutting down in finally ends the single worker thread even when the work throws, so
            // executors do not pile up across calls.
            executor.shutdown();
        }
    }

    static BpRecordDao dao() {
        return ((BpTracker) RuntimeEnvironment.getApplication()).database.bpRecordDao();
    }

    static void store(int systolic, int diastolic, int pulse, Date date) {
        background(() -> {
            dao().insert(new BpRecord(0, systolic, diastolic, pulse, date));
            return null;
        });
    }

    static List<BpRecord> storedRecords() {
        // Asks for readings since the epoch, which covers every date these tests store.
        return background(() -> dao().getRecordsSince(new Date(0)));
    }

    static <F extends Fragment> F fragment(MainActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // A missing fragment fails the test here, naming the type, instead of causing a null
        // dereference later.
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }
}
