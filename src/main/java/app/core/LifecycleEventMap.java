package app.core;

import androidx.lifecycle.Lifecycle;

/**
 * Case numbers for a switch over {@link Lifecycle.Event} values, indexed by ordinal.
 */
public final class LifecycleEventMap {
    /**
     * The array is indexed by ordinal and sized to every value, so no lookup goes out of bounds.
     */
    public static final int[] SWITCH_MAP = new int[Lifecycle.Event.values().length];

    static {
        // Only ON_DESTROY maps to a case. Every other ordinal stays 0.
        SWITCH_MAP[Lifecycle.Event.ON_DESTROY.ordinal()] = 1;
    }
}
