package org.obvelix.falacosagiusta.utils;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the device awake while a push message is handled: acquire() takes the lock and release()
 * lets it go.
 */
public abstract class WakeLocker {

	/**
	 * One lock serves all callers: a second acquire replaces the first lock rather than nesting.
	 */
	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		// A lock still held from an earlier message is let go before a new one is taken.
		if (wakeLock != null) {
			wakeLock.release();
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// A partial lock keeps the CPU running; the screen may still turn off.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "falacosagiusta:WakeLock");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		// Cleared, so a second release() does nothing.
		wakeLock = null;
	}
}
