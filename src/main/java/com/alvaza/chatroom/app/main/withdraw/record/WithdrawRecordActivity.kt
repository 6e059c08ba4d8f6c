package com.alvaza.chatroom.app.main.withdraw.record

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.BaseVbActivity
import app.chatroom.withdraw.WithdrawListener
import app.chatroom.withdraw.WithdrawMgr
import app.core.MyFactory
import app.main.withdraw.WithdrawRecordAdapter
import app.ui.binding.ActivityWithdrawRecordBinding
import app.util.makeGone
import app.util.setVisible
import com.alvaza.chatroom.app.bean.WithdrawRecordBean
import d.h.a.a.b.a.f_2
import d.h.a.a.b.c.e_2
import d.h.a.a.b.c.g_2

class WithdrawRecordActivity : BaseVbActivity<ActivityWithdrawRecordBinding>() {

    private val presenter = MyFactory.sInstance.createInstance(WithdrawMgr::class.java)

    override fun createBinding(inflater: LayoutInflater): ActivityWithdrawRecordBinding {
        return ActivityWithdrawRecordBinding.inflate(inflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val recycleView = viewBinding.recyclerView
        recycleView.layoutManager = LinearLayoutManager(this)
        val adapter = WithdrawRecordAdapter()
        recycleView.adapter = adapter
        // The listener is registered before the first refresh call below, so the first page result
        // reaches it.
        presenter.addListener(this,
            object : WithdrawListener {

                override fun onPageLoaded(pageData: List<WithdrawRecordBean>?, success: Boolean) {
                    super.onPageLoaded(pageData, success)
                    val size = pageData?.size
                    // The no-data view is hidden for every result and shown again only in the
                    // empty failure case.
                    viewBinding.tvNoData.setVisible(false)
                    if (success) {
                        viewBinding.refreshLayout.l()
                        // An empty successful page adds nothing to the list. A non-empty page is
                        // appended with addRecords.
                        if (size == 0) {
                            viewBinding.refreshLayout.p()
                        } else {
                            adapter.addRecords(pageData)
                        }
                    } else {
                        viewBinding.refreshLayout.q()
                        // If a load fails with no data, the no-data view is shown. If it fails
                        // with data, the list is replaced with setRecords instead of appended.
                        if (size == 0 || pageData == null) {
                            viewBinding.tvNoData.setVisible(true)
                        } else {
                            adapter.setRecords(pageData)
                        }
                    }
                }

            })

        viewBinding.refreshLayout.B(true)
        viewBinding.refreshLayout.E(object : g_2 {
            override fun b(it: f_2) {
                // The no-data view is cleared before reloading so a stale empty state doesn't
                // linger during the refresh.
                viewBinding.tvNoData.makeGone()
                viewBinding.refreshLayout.C(false)
                presenter.refresh()
            }
        })
        viewBinding.refreshLayout.D(object : e_2 {
            override fun a(it: f_2) {
                presenter.loadNextPage()
            }
        })
        // The initial load uses the same refresh path as pull-to-refresh.
        presenter.refresh()
    }

    override fun initView() {

    }

}
