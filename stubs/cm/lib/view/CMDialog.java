// Stand-in for the outside CM SDK's cm.lib.view.CMDialog: a dialog over an activity, without a title
// and on a see-through window, so the content layout draws its own background.
package cm.lib.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class CMDialog extends Dialog {

    private final Activity mActivity;

    public CMDialog(Activity activity) {
        super(activity);
        mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Shows nothing over an activity that is finishing or gone. */
    @Override
    public void show() {
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        super.show();
    }
}
