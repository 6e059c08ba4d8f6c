/*
 * Opens the privacy policy or user agreement in the in-app web view with a fixed title, logging
 * each open first and using a built-in address whenever the matching string resource is empty.
 */
package app.agreement

import android.content.Context
import android.text.TextUtils
import cm.lib.utils.UtilsLog
import com.alvaza.chatroom.app.main.WebViewActivity
import com.old.friend.app.R

object AgreementLinks {

    fun openPrivacyPolicy(context: Context) {
        // TextUtils.isEmpty treats both null and an empty string as missing, so either case
        // selects the fallback address below.
        val url = app.util.getStringRes(R.string.url_privacy)
        UtilsLog.log("open", "privacy", null)
        WebViewActivity.launch(
            context,
            if (TextUtils.isEmpty(url)) "http://h5.agreements.example/h5/Privacy/privacy.html" else url,
            "隐私政策"
        )
    }

    fun openUserAgreement(context: Context) {
        val url = app.util.getStringRes(R.string.url_user_service)
        UtilsLog.log("open", "term", null)
        WebViewActivity.launch(
            context,
            if (TextUtils.isEmpty(url)) "http://h5.agreements.example/h5/User/user.html" else url,
            "用户协议"
        )
    }
}
