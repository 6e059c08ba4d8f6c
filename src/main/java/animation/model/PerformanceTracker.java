/*
 * Holds one on/off flag for render-time tracking, false until setEnabled(true) is called; it
 * records no timings itself.
 */
package animation.model;

/**
 * Tells whether render times of a composition are to be tracked; off until enabled.
 */
public class PerformanceTracker {
  private boolean enabled = false;

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
