package app.core;

import b.n.g_2;

/**
 * Case numbers for a switch over {@link g_2.b_2} values, indexed by ordinal.
 */
public final class LifecycleEventMap {
    /**
     * The array is indexed by ordinal and sized to every value, so no lookup goes out of bounds.
     */
    public static final int[] SWITCH_MAP = new int[g_2.b_2.values().length];

    static {
        // Only ON_DESTROY maps to a case. Every other ordinal stays 0.
        SWITCH_MAP[g_2.b_2.ON_DESTROY.ordinal()] = 1;
    }
}
