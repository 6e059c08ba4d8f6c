/*
 * Shows the saving-pot dialog. onCreate builds the hint text and registers a SavingPotListener
 * before asking SavingPotMgr for data. The loaded bean sets the coin count and claim button and
 * may start a countdown whose ticks rewrite the timer text. Dismiss stops the countdown and
 * removes all manager listeners before closing.
 */
package com.alvaza.chatroom.app.main.dialog

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import app.core.AppFactory
import cm.logic.utils.ToastUtils
import com.alvaza.chatroom.app.bean.SavingPotBean
import com.old.friend.app.R
import app.chatroom.savingpot.SavingPotListener
import app.chatroom.savingpot.SavingPotMgr
import app.ui.binding.DialogSavingPotBinding
import app.util.getColorRes
import app.util.getStringRes
import app.util.setColorSpan

class SavingPotDialog(activity: AppCompatActivity) : BaseDialog<DialogSavingPotBinding>(activity) {

    /**
     * Obtained from AppFactory when the dialog is constructed. It owns the countdown and listeners
     * that dismiss tears down.
     */
    private val savingPotMgr: SavingPotMgr = AppFactory.getInstance().createInstance(SavingPotMgr::class.java)

    override fun dismiss() {
        savingPotMgr.stopCountdown()
        savingPotMgr.removeAllListener()
        super.dismiss()
    }

    fun setupViews(){
        viewBinding.ivClose.setOnClickListener { dismiss() }
        //设置提示字样颜色
        val spanText = SpannableString(getStringRes(R.string.saving_pot))
        val colorRes = getColorRes(R.color.color_saving_pot)
        spanText.setColorSpan(getStringRes(R.string.saving_pot_sign1), colorRes)
        spanText.setColorSpan(getStringRes(R.string.saving_pot_sign2), colorRes)
        spanText.setColorSpan(getStringRes(R.string.saving_pot_sign3), colorRes)
        viewBinding.tvHint.text = spanText
        // Fetched once so that each tick only fills in the time string.
        val timerFormat = getStringRes(R.string.saving_pot_timer)

        savingPotMgr.addListener(activity, object : SavingPotListener {
            override fun onSavingPotLoaded(bean: SavingPotBean) {
                bindBean(bean)
            }

            override fun onCountdownTick(time: String) {
                viewBinding.tvTimer.text = String.format(timerFormat, time)
            }
        })
        // The query runs after the listener is added, so a result delivered right away still
        // reaches it.
        savingPotMgr.querySavingPot()
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogSavingPotBinding {
        return DialogSavingPotBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    private fun bindBean(bean: SavingPotBean) {
        viewBinding.llGet.setOnClickListener {
            // The tap only shows a toast when is_get_coin is non-zero; zero makes it do nothing.
            if (bean.is_get_coin != 0){
                ToastUtils.show("领取存钱罐金币")
            }
        }
        viewBinding.tvCoinCount.text = bean.red_packet_coin.toString()
        // The countdown starts only when both timing_now and timing_end are non-null, with the
        // current time passed first.
        if (bean.timing_end != null && bean.timing_now != null) {
            savingPotMgr.startCountdown(bean.timing_now, bean.timing_end)
        }
    }
}
