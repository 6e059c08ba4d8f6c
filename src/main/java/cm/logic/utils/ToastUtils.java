/*
 * Shows toast messages on the application context. The three show overloads share one static
 * Toast. It is created on the first call and passed once to HookToast.hookToast; after that, calls
 * only change its text and show it again through ToastCompat.show. They are synchronized, so
 * creating the toast and updating its text never interleave. showShortToast builds a new toast on
 * each call and leaves the shared one alone, while canShowHW is a separate check of the EMUI major
 * version.
 */
package cm.logic.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import cm.logic.CMLogicFactory;

import toast.ToastCompat;

public class ToastUtils {

    public static final int KEY_CUSTOM_TOAST_NORMAL = 0x111;
    public static final int KEY_CUSTOM_TOAST_LOCK = 0x112;
    public static final int KEY_CUSTOM_TOAST_NOTIFICATION = 0x113;

    /**
     * Returns true only on EMUI when the version string holds "EmotionUI_" and the first character
     * after the first underscore is a digit of 8 or more. For example, "EmotionUI_9.1" splits to
     * "9.1", reads 9 and returns true. Any exception on the way, such as a null version or a
     * non-digit first character, leaves the result false.
     */
    public static boolean canShowHW() {
        boolean isHW = false;
        try {
            if (RomUtil.isEmui()) {
                String version = RomUtil.getVersion();
                if (version.contains("EmotionUI_")) {
                    String versionNumber = version.split("_")[1];
                    if (!TextUtils.isEmpty(versionNumber)) {
                        int majorVersion = Integer.parseInt(String.valueOf(versionNumber.charAt(0)));
                        if (majorVersion >= 8) {
                            isHW = true;
                        }
                    }
                }
            }
        } catch (Exception ignoreException) {
        }
        return isHW;
    }

    /**
     * Shared by all three show overloads. Its duration is fixed when it is created, so a later
     * show(text, duration) keeps the first duration and only updates the text.
     */
    public static Toast mToast = null;

    /**
     * 显示默认的Toast提示
     */
    @SuppressLint("ShowToast")
    public synchronized static void show(String text) {
        try {
            if (mToast == null) {
                mToast = Toast.makeText(CMLogicFactory.getApplication(), text, Toast.LENGTH_SHORT);
                HookToast.hookToast(mToast);

            } else {
                mToast.setText(text);
            }

            ToastCompat.show(mToast);
        } catch (Exception ignore) {
        }
    }


    public synchronized static void show(String text, int duration) {
        try {
            if (mToast == null) {
                mToast = Toast.makeText(CMLogicFactory.getApplication(), text, duration);
                HookToast.hookToast(mToast);
            } else {
                mToast.setText(text);
            }

            ToastCompat.show(mToast);
        } catch (Exception ignore) {
        }

    }


    /**
     * Unlike the string overloads, this one ignores a BadTokenException silently and prints any
     * other exception.
     */
    public synchronized static void show(int resId) {
        try {
            if (mToast == null) {
                mToast = Toast.makeText(CMLogicFactory.getApplication(), resId, Toast.LENGTH_SHORT);
                HookToast.hookToast(mToast);
            } else {
                mToast.setText(resId);
            }

            ToastCompat.show(mToast);
        } catch (WindowManager.BadTokenException ignored) {
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing once the activity is finishing or destroyed. The toast is built on the
     * application context rather than on ctx, and mToast is not touched.
     */
    static public void showShortToast(Activity ctx, String text) {
        if (!ctx.isFinishing() && !ctx.isDestroyed()) {
            try {
                Toast toast = Toast.makeText(CMLogicFactory.getApplication(), text, Toast.LENGTH_SHORT);
                HookToast.hookToast(toast);
                ToastCompat.show(toast);
            } catch (WindowManager.BadTokenException ignored) {
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
