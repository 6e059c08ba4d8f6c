/*
 * Builds the styled texts for the agreement and permission dialogs. The policy text puts the app
 * name into a string resource, makes the two bracketed titles clickable, and colours the
 * permission phrase. The permission text gets only that colour. Both read the main colour first.
 */
package app.agreement;

import android.text.SpannableString;

import app.core.AppFactory;
import app.util.SpanUtils;
import app.util.UtilKt;

import cm.lib.utils.UtilsApp;

import com.old.friend.app.R;

import kotlin.Unit;

public class DialogSpans {

    public static SpannableString buildPolicyText() {
        int appColor = UtilKt.getColorRes(R.color.colorMain);
        // The resource must hold one format specifier, which receives the app name read from the
        // application that AppFactory holds.
        SpannableString spanString = new SpannableString(String.format(UtilKt.getStringRes(R.string.dialog_policy_content), UtilsApp.getMyAppName(AppFactory.Companion.getApplication())));
        // The click lambda returns Unit.INSTANCE to fit a Kotlin function type. Each click reads
        // the application again, not when the text is built.
        SpanUtils.setClickSpan(spanString, appColor, "《用户协议》", () -> { AgreementLinks.INSTANCE.openUserAgreement(AppFactory.Companion.getApplication()); return Unit.INSTANCE; });
        SpanUtils.setClickSpan(spanString, appColor, "《隐私政策》", () -> { AgreementLinks.INSTANCE.openPrivacyPolicy(AppFactory.Companion.getApplication()); return Unit.INSTANCE; });
        SpanUtils.setColorSpan(spanString, "· 电话/设备权限", appColor);
        return spanString;
    }

    public static SpannableString buildPermissionText() {
        int appColor = UtilKt.getColorRes(R.color.colorMain);
        SpannableString spanString = new SpannableString(UtilKt.getStringRes(R.string.dialog_permission_content));
        SpanUtils.setColorSpan(spanString, "· 电话/设备权限", appColor);
        return spanString;
    }
}
