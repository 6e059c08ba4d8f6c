/*
 * Inflates a subclass-supplied ViewBinding in onCreateView, returns its root as the fragment's
 * view, and calls initView from onViewCreated once that view exists.
 */
package app.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.alvaza.chatroom.app.view.StateView

/**
 * &#064;Description : 基础使用ViewBinding的fragment
 */
abstract class BaseVbFragment<B: ViewBinding> : Fragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws, because the lateinit property is still
     * unset.
     */
    lateinit var viewBinding: B
    abstract fun createBinding(inflater: LayoutInflater): B

    abstract fun initView()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = createBinding(inflater)
        return viewBinding.root
    }

    /**
     * Built on first access with requireContext, so it may only be read while the fragment is
     * attached.
     */
    private val stateView:StateView by lazy {
        StateView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

}
