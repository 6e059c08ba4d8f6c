/*
 * setRecycled(true) makes every later throwIfRecycled throw IllegalStateException until it is set
 * back to false; volatile lets a check see a write made on another thread.
 */
package app.pool;

/**
 * Remembers whether a pooled object is in its pool, so use after release can be caught.
 */
public class StateVerifier {
    private volatile boolean isRecycled;

    public void setRecycled(boolean isRecycled) {
        this.isRecycled = isRecycled;
    }

    public void throwIfRecycled() {
        if (isRecycled) {
            throw new IllegalStateException("Already released");
        }
    }
}
