/*
 * Lists withdrawal records page by page in a RecyclerView inside a refresh layout. WithdrawMgr
 * does the loading. Its refresh and loadNextPage are called from the pull-to-refresh and load-more
 * gestures and once on create. Each result comes back through onPageLoaded, whose isMore flag
 * picks between appending a later page and replacing the list with a first page. The refresh
 * layout's spinners are stopped only in that callback.
 */
package com.alvaza.chatroom.app.main.withdraw.record

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ui.BaseVbActivity
import app.chatroom.withdraw.WithdrawListener
import app.chatroom.withdraw.WithdrawMgr
import app.core.AppFactory
import app.main.withdraw.WithdrawRecordAdapter
import app.ui.binding.WithdrawRecordActivityBinding
import app.util.gone
import app.util.setVisible
import com.alvaza.chatroom.app.bean.WithdrawRecordBean
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class WithdrawRecordActivity : BaseVbActivity<WithdrawRecordActivityBinding>() {

    private val presenter = AppFactory.getInstance().createInstance(WithdrawMgr::class.java)

    override fun createBinding(inflater: LayoutInflater): WithdrawRecordActivityBinding {
        return WithdrawRecordActivityBinding.inflate(inflater)
    }

    /**
     * All setup is done here rather than in initView, which is left empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val recycleView = viewBinding.recycleView
        recycleView.layoutManager = LinearLayoutManager(this)
        val adapter = WithdrawRecordAdapter()
        recycleView.adapter = adapter
        // The listener is registered before the first refresh call below, so the first page's
        // result has a receiver.
        presenter.addListener(this,
            object : WithdrawListener {

                override fun onPageLoaded(pageData: List<WithdrawRecordBean>?, isMore: Boolean) {
                    super.onPageLoaded(pageData, isMore)
                    val size = pageData?.size
                    // The no-data view is hidden for every result and shown again only for an
                    // empty or failed first page.
                    viewBinding.tvNoData.setVisible(false)
                    if (isMore) {
                        viewBinding.refreshLayout.finishLoadMore()
                        // An empty later page adds nothing to the list. Any other later page is
                        // appended with addRecords.
                        if (size == 0) {
                            viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            adapter.addRecords(pageData)
                        }
                    } else {
                        viewBinding.refreshLayout.finishRefresh()
                        // An empty or failed first page shows the no-data view. Otherwise the
                        // page replaces the list with setRecords instead of being appended.
                        if (size == 0 || pageData == null) {
                            viewBinding.tvNoData.setVisible(true)
                        } else {
                            adapter.setRecords(pageData)
                        }
                    }
                }

            })

        // Load-more is on from the start. An empty later page switches it to no-more-data until
        // the next refresh.
        viewBinding.refreshLayout.setEnableLoadMore(true)
        viewBinding.refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh clears the no-data view and any no-more-data state left by an earlier
                // empty later page, so load-more works again after pulling down.
                viewBinding.tvNoData.gone()
                viewBinding.refreshLayout.setNoMoreData(false)
                presenter.refresh()
            }
        })
        viewBinding.refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.loadNextPage()
            }
        })
        // Starts the first load as the screen opens, with no pull gesture, and its result is shown
        // only through onPageLoaded.
        presenter.refresh()
    }

    override fun initView() {

    }

}
