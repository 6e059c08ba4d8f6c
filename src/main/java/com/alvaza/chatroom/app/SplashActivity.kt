/*
 * Runs the launch screen. It either skips straight to the next screen or lets the base splash
 * class show the policy alert, ask for the internet permission and wait its delay. The
 * show_permission flag in MMKV decides this: it defaults to true and is set to false once the user
 * agrees or refuses. A refusal and every permission callback end in goToMain. goToMain opens the
 * main screen for a logged-in user and the login screen otherwise, then finishes the splash.
 */
package com.alvaza.chatroom.app

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.ViewGroup
import cm.lib.utils.UtilsMMkv
import cm.logic.tool.CMSplashActivity
import app.agreement.DialogSpans
import app.core.AppFactory
import app.login.LoginManager
import app.ui.binding.SplashActivityBinding
import com.alvaza.chatroom.app.main.LoginActivity
import com.alvaza.chatroom.app.main.MainActivity

class SplashActivity : CMSplashActivity() {
    private val showPermissionKey = "show_permission"
    private lateinit var viewBinding: SplashActivityBinding
     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = SplashActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

         // Once the policy is answered the flag is false, so the splash goes straight to main.
         if (!UtilsMMkv.getBoolean(showPermissionKey, true)) {
             goToMain()
         }
    }

    override fun getContainer(): ViewGroup {
        return viewBinding.flAdContainer
    }
    override fun isShowPolicyAlert(): Boolean {
        return UtilsMMkv.getBoolean(showPermissionKey, true)
    }

    override fun onUserRefusePolicy() {
        // Written when the policy is answered, so the alert shows until it is.
        UtilsMMkv.putBoolean(showPermissionKey, false)
        goToMain()
    }

    override fun onUserAgreePolicy() {
        // Unlike onUserRefusePolicy, this does not navigate. It only clears the flag and notifies
        // the application.
        UtilsMMkv.putBoolean(showPermissionKey, false)
        HApplication.instance.onPolicyAgreed()
    }

    override fun getPolicyDialogContent(): SpannableString {
        return  DialogSpans.buildPolicyText()
    }

    override fun getPermissionDialogContent(): SpannableString {
        return DialogSpans.buildPermissionText()
    }

    override fun getDelayTime(): Long {
        // Delay in milliseconds, so 2000L means two seconds.
        return 2000L
    }

    override fun getPermissions(): Array<String> {
        return arrayOf(android.Manifest.permission.INTERNET)
    }

    override fun onSplashPermissionGet() {
        goToMain()
    }

    override fun onPermissionRation(list: MutableList<String>?) {
        goToMain()
    }

    override fun onPermissionDenied(list: MutableList<String>?) {
        goToMain()
    }

    override fun getSplashAdKey(): String {
        return ""
    }

    override fun goToMain() {
         // Build channel tag compared with the channel that skips login
         if("q1GDTCampaign_1" == "c1GDTCampaign_1"){
             startActivity(Intent(this, MainActivity::class.java))
         }else {
             // The LoginManager comes from the app factory. For a user who is already logged in,
             // login() is called before MainActivity opens.
             val loginManager = AppFactory.getInstance().createInstance(LoginManager::class.java)
             if (loginManager.isLoggedIn()) {
                 loginManager.login()
                 startActivity(Intent(this, MainActivity::class.java))
             } else {
                 startActivity(Intent(this, LoginActivity::class.java))
             }
         }
        // Finishing removes the splash from the back stack, so pressing back from the next screen
        // does not return here.
        finish()
    }
}
