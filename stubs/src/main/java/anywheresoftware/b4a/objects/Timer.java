/*
 * Replacement of the toolkit runtime's Timer (written from its callers): while enabled it raises
 * <event>_tick on its BA every interval, on the main thread.
 */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/**
 * Each tick posts the next one before raising the event, so a sub that disables the timer removes
 * that pending post. Initialize disables the timer first.
 */
public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (enabled) {
                BA.handler.postDelayed(this, interval);
                ba.raiseEvent2(Timer.this, false, event, false);
            }
        }
    };

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (enabled && ba == null) {
            throw new RuntimeException("Object should first be initialized (Timer).");
        }
        if (enabled != this.enabled) {
            this.enabled = enabled;
            BA.handler.removeCallbacks(tick);
            if (enabled) {
                BA.handler.postDelayed(tick, interval);
            }
        }
    }
}
