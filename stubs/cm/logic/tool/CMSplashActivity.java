// Stand-in for the outside CM SDK's cm.logic.tool.CMSplashActivity: the splash flow. On create it either shows
// the policy dialog (agree -> onUserAgreePolicy(), then the permission step; refuse -> onUserRefusePolicy()) or,
// after getDelayTime() ms, goes to the permission step. The permission step asks those of getPermissions() not
// yet granted: all granted -> onSplashPermissionGet(); else onPermissionRation(list) for those the system
// would explain, otherwise onPermissionDenied(list). The SDK's splash ad (getContainer(), getSplashAdKey())
// is an ad service that is not present: this stand-in shows no ad. getPermissionDialogContent() is the
// subclass's permission text; this flow asks the permissions without showing it.
package cm.logic.tool;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import cm.lib.tool.CMBaseActivity;

public abstract class CMSplashActivity extends CMBaseActivity {

    private static final int REQUEST_CODE_PERMISSIONS = 0x0A11;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDelayedStep = () -> {
        if (!isFinishing() && !isDestroyed()) {
            requestSplashPermissions();
        }
    };

    protected AlertDialog mPolicyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isShowPolicyAlert()) {
            showPolicyDialog();
        } else {
            mHandler.postDelayed(mDelayedStep, getDelayTime());
        }
    }

    /** The policy dialog, once shown. */
    public AlertDialog getPolicyDialog() {
        return mPolicyDialog;
    }

    private void showPolicyDialog() {
        mPolicyDialog = new AlertDialog.Builder(this)
                .setTitle("用户协议与隐私政策")
                .setMessage(getPolicyDialogContent())
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    onUserAgreePolicy();
                    requestSplashPermissions();
                })
                .setNegativeButton("不同意", (dialog, which) -> onUserRefusePolicy())
                .create();
        mPolicyDialog.show();
        // The links in the text are ClickableSpans: let taps reach them.
        TextView message = mPolicyDialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void requestSplashPermissions() {
        List<String> missing = new ArrayList<>();
        String[] permissions = getPermissions();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            onSplashPermissionGet();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return;
        }
        List<String> denied = new ArrayList<>();
        List<String> rationale = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing result (an interrupted request) counts as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    rationale.add(permissions[i]);
                }
            }
        }
        if (denied.isEmpty()) {
            onSplashPermissionGet();
        } else if (!rationale.isEmpty()) {
            onPermissionRation(rationale);
        } else {
            onPermissionDenied(denied);
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mDelayedStep);
        if (mPolicyDialog != null && mPolicyDialog.isShowing()) {
            mPolicyDialog.dismiss();
        }
        super.onDestroy();
    }

    /** Where the splash ad would show (no ad shows in this stand-in). */
    protected abstract ViewGroup getContainer();

    protected abstract String getSplashAdKey();

    protected abstract boolean isShowPolicyAlert();

    protected abstract void onUserRefusePolicy();

    protected abstract void onUserAgreePolicy();

    protected abstract SpannableString getPolicyDialogContent();

    protected abstract SpannableString getPermissionDialogContent();

    /** Milliseconds before the permission step when no policy dialog shows. */
    protected abstract long getDelayTime();

    protected abstract String[] getPermissions();

    protected abstract void onSplashPermissionGet();

    protected abstract void onPermissionRation(List<String> list);

    protected abstract void onPermissionDenied(List<String> list);

    protected abstract void goToMain();
}
