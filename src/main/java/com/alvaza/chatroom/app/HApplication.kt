/*
 * Sets up the application object. attachBaseContext stores it in instance before onCreate runs, so
 * code such as SplashActivity can reach it through HApplication.instance. Only in the main
 * process, onCreate links the app factory to the application, registers it with the JSON
 * utilities, starts EmojiCompat with bundled fonts and runs the core initializer.
 */
package com.alvaza.chatroom.app

import android.content.Context
import android.graphics.Color
import androidx.emoji.bundled.BundledEmojiCompatConfig
import androidx.emoji.text.EmojiCompat
import app.core.AppFactory
import app.core.CmInitializer
import cm.lib.utils.UtilsJson
import cm.lib.utils.UtilsSystem
import cm.logic.tool.CMApplication
import cm.logic.utils.CMInitConfig
import cm.logic.utils.UtilsLogic
import d.d.a.a.b_2
import d.d.a.a.e_2
import d.d.a.a.i

class HApplication : CMApplication() {

    companion object {
        init {
            i.a()
        }
        lateinit var instance: HApplication
    }

    override fun onCreate() {
        super.onCreate()
        if (UtilsSystem.isMainProcess(this))  {
            AppFactory.getInstance().application = this
            UtilsJson.addFactory(AppFactory.getFactory())
            // setReplaceAll(true) makes EmojiCompat draw every emoji it supports with the bundled
            // font, not only the ones the system lacks, and the indicator marks replaced spans in
            // white.
            val config: EmojiCompat.Config = BundledEmojiCompatConfig(this)
                .setReplaceAll(true)
                .setEmojiSpanIndicatorEnabled(true)
                .setEmojiSpanIndicatorColor(Color.WHITE)
            EmojiCompat.init(config)
            CmInitializer.init()
        }
        e_2.d()
        b_2.a("")
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so instance is set before anything else in
        // startup can read the lateinit field.
        instance = this
        UtilsLogic.setIsLocalLogOn(this, false)
    }

    override fun getInitConfig(): CMInitConfig {
        return CMInitConfig(
            true,
            "service.example",
        "YOUR_APP_SECRET",
            "GDT",
            "campaign_1",
        "q1",
            false,
        )
    }
    override fun requestAd() {
    }
    override fun loadConfig(noCache: Boolean) {
    }
    fun onPolicyAgreed() {

    }
}
