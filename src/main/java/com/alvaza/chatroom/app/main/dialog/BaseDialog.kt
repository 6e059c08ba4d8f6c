/*
 * Gives each dialog a view binding inflated in onCreate and a dismiss hook. The base installs its
 * own dismiss listener once, which calls onDismissed first and then any listener a caller set, so
 * subclasses get cleanup without losing callers' listeners.
 */
package com.alvaza.chatroom.app.main.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import cm.lib.view.CMDialog

abstract class BaseDialog<T : ViewBinding>(val activity: AppCompatActivity) : CMDialog(activity) {

    /**
     * Set only in onCreate, so reading it before the dialog is created throws.
     */
    lateinit var viewBinding: T

    private var dismissListener: DialogInterface.OnDismissListener? = null

    init {
        super.setOnDismissListener { dialog ->
            onDismissed()
            dismissListener?.onDismiss(dialog)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = inflateBinding(layoutInflater)
        setContentView(viewBinding.root)
    }

    abstract fun inflateBinding(inflater: LayoutInflater): T

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }

    open fun onDismissed() {}

}
