// Stand-in for androidx.emoji.bundled.BundledEmojiCompatConfig (the AndroidX emoji config with a bundled font,
// not served here): a plain EmojiCompat.Config; no font is loaded.
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    /**
     * The context goes unused, unlike the library, whose constructor hands it to a loader of the
     * bundled font.
     */
    public BundledEmojiCompatConfig(Context context) {
        super();
    }
}
