/*
 * Inflates a subclass-supplied ViewBinding in onCreate, makes its root the content view, hides the
 * action bar, then runs initView.
 */
package app.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import cm.lib.tool.CMBaseActivity

/**
 * &#064;Description : 基础ViewBinding activity
 */
abstract class BaseVbActivity<B: ViewBinding> : CMBaseActivity() {
    lateinit var viewBinding: B
    abstract fun createBinding(inflater: LayoutInflater): B

    abstract fun initView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = createBinding(layoutInflater)
        setContentView(viewBinding.root)
        supportActionBar?.hide()
        // Runs last so viewBinding is already set when initView reads it.
        initView()
    }
}
