/*
 * Blocks the test thread, draining the main looper through Robolectric's shadow every 20 ms, until
 * the condition holds or the real-time timeout passes; it returns the same way in both cases, so
 * callers must check the condition themselves.
 */
package apptest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets the main looper run, without moving its clock, while answers come in from other threads. */
public final class Wait {

    /** Returns once done holds, or after timeoutMillis of real time. */
    public static void until(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        // Idling before the first check lets work that is already posted run even when the timeout
        // is zero.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Wait() {
    }
}
