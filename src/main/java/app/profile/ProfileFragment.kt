/*
 * Profile page built on the lazy fragment base; it inflates its binding, and initView and lazyLoad
 * do no work.
 */
package app.profile

import android.view.LayoutInflater
import app.base.ui.LazyVbFragment
import app.ui.binding.FragmentProfileBinding

class ProfileFragment : LazyVbFragment<FragmentProfileBinding>() {

    override fun createBinding(inflater: LayoutInflater): FragmentProfileBinding {
        return FragmentProfileBinding.inflate(inflater)
    }

    override fun initView() {
        viewBinding.apply { }
    }

    override fun lazyLoad() {

    }

}
