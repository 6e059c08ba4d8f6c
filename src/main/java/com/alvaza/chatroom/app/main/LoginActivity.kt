/*
 * Shows the login screen: an agreement line with two tappable links, a checkbox gate, and a button
 * that starts a login through the shared LoginManager. The result comes back through a listener
 * registered in initView. That listener closes the loading dialog and either opens MainActivity or
 * shows an error toast, so it must be in place before any tap can call login().
 */
package com.alvaza.chatroom.app.main

import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import cm.logic.utils.ToastUtils
import com.alvaza.chatroom.app.main.dialog.LoadingDialog
import com.old.friend.app.R
import app.agreement.AgreementLinks
import app.base.ui.BaseVbActivity
import app.core.AppFactory
import app.login.LoginListener
import app.login.LoginManager
import app.ui.binding.LoginActivityBinding
import app.util.ActivityUtils
import app.util.colorOf
import app.util.setClickSpan
import app.util.stringOf

class LoginActivity : BaseVbActivity<LoginActivityBinding>() {

    /**
     * Created on first use, with outside touches disabled so the dialog stays up while a login is
     * running.
     */
    private val loadingDialog by lazy { LoadingDialog(this).apply { setCanceledOnTouchOutside(false) } }

    override fun initView() {
        ActivityUtils.hideStatusBar(this)
        viewBinding.run {
            val userAgreement = stringOf(R.string.introduce_user)
            val privacyPolicy = stringOf(R.string.introduce_privacy)
            val formatStr = getString(R.string.format_login_word, userAgreement, privacyPolicy)
            val txtColor = colorOf(R.color.colorHightLight)
            val spans = SpannableString(formatStr)
            spans.setClickSpan(txtColor, userAgreement){
                AgreementLinks.openUserAgreement(this@LoginActivity)
            }
            spans.setClickSpan(txtColor, privacyPolicy){
                AgreementLinks.openPrivacyPolicy(this@LoginActivity)
            }
            tvAgreement.text = spans
            // LinkMovementMethod lets the click spans receive taps, and the transparent highlight
            // hides the press colour on the linked text.
            tvAgreement.movementMethod = LinkMovementMethod.getInstance()
            tvAgreement.highlightColor = Color.TRANSPARENT
        }

        AppFactory.getInstance().createInstance(LoginManager::class.java).addListener(this, object : LoginListener {
            override fun onLoginResult(success: Boolean, code: Int, message: String?) {
                loadingDialog.dismiss()
                // On success the login screen finishes, so going back does not return to it. On
                // failure, code 3100 gets its own message and every other code a generic one.
                if (success) {
                    startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                    finish()
                } else {
                    ToastUtils.show(if (code == 3100) "当前微信账号已登录其他手机，请换个微信号登录" else "微信绑定失败，请重试~ ")
                }
            }
        })

        viewBinding.ivLogin.setOnClickListener {
            // Login is refused until the agreement checkbox is ticked, so no loading dialog
            // appears in that case.
            if (!viewBinding.cbAgreement.isChecked) {
                ToastUtils.show("请先同意用户协议和隐私政策")
                return@setOnClickListener
            }
            // The login listener above opens the main screen once the login succeeds.
            loadingDialog.show()
            AppFactory.getInstance().createInstance(LoginManager::class.java).login()
        }
    }

    override fun createBinding(inflater: LayoutInflater): LoginActivityBinding {
        return LoginActivityBinding.inflate(inflater)
    }
}
