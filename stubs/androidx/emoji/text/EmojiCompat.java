// Stand-in for androidx.emoji.text.EmojiCompat (the AndroidX emoji font renderer, not served here). It draws
// nothing itself: process() hands the text on unchanged for the system font to draw.
package androidx.emoji.text;

public class EmojiCompat {

    private static volatile EmojiCompat sInstance;

    private final Config mConfig;

    private EmojiCompat(Config config) {
        mConfig = config;
    }

    /**
     * Keeps the first config, as the library does, but starts no font load.
     */
    public static EmojiCompat init(Config config) {
        synchronized (EmojiCompat.class) {
            if (sInstance == null) {
                sInstance = new EmojiCompat(config);
            }
            return sInstance;
        }
    }

    /** As the library: fails until init(config) was called. */
    public static EmojiCompat get() {
        EmojiCompat instance = sInstance;
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        }
        return instance;
    }

    /**
     * The library throws here until its font has loaded; this stub returns the input at once.
     */
    public CharSequence process(CharSequence charSequence) {
        return charSequence;
    }

    /** The renderer's settings, kept as given. */
    public abstract static class Config {
        boolean mReplaceAll;
        boolean mEmojiSpanIndicatorEnabled;
        int mEmojiSpanIndicatorColor;

        protected Config() {
        }

        public Config setReplaceAll(boolean replaceAll) {
            mReplaceAll = replaceAll;
            return this;
        }

        public Config setEmojiSpanIndicatorEnabled(boolean emojiSpanIndicatorEnabled) {
            mEmojiSpanIndicatorEnabled = emojiSpanIndicatorEnabled;
            return this;
        }

        public Config setEmojiSpanIndicatorColor(int color) {
            mEmojiSpanIndicatorColor = color;
            return this;
        }
    }
}
