/*
 * Calls lazyLoad once per fragment instance, on its first onResume, while initView does nothing by
 * default.
 */
package app.base.ui

import androidx.viewbinding.ViewBinding

/**
 * &#064;Description : 懒加载viewBinding的fragment
 */
abstract class LazyVbFragment<B:ViewBinding> : BaseVbFragment<B>() {

    abstract fun lazyLoad()

    private var loaded = false
    override fun initView() {
    }

    override fun onResume() {
        super.onResume()
        if (loaded) return
        loaded = true
        lazyLoad()
    }
}
