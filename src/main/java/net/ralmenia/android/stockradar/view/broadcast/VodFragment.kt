/*
 * Shows recorded broadcasts in an expandable list, loading them page by page from
 * TwiceAPIs.vodList. onAppear resets the state and fetches the first page, and the scroll listener
 * asks for the next page once the last row is visible. isLoadingData blocks overlapping requests,
 * pageIndex counts the pages already loaded, and pageCall lets callbacks from replaced requests be
 * ignored. A progress dialog is shown for each request and dismissed on answer, on failure or when
 * the fragment disappears.
 */
package net.ralmenia.android.stockradar.view.broadcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import androidx.activity.ComponentActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import net.ralmenia.android.stockradar.controller.broadcast.VodExpandableListAdapter
import net.ralmenia.android.stockradar.databinding.FragmentVodBinding
import net.ralmenia.android.stockradar.etc.base.BaseFragment
import net.ralmenia.android.stockradar.etc.component.ProgressDialogManager
import net.ralmenia.android.stockradar.tracking.Action
import net.ralmenia.android.stockradar.tracking.Category
import net.ralmenia.android.stockradar.tracking.TrackingHelper
import net.ralmenia.android.stockradar.view.broadcast.model.LiveStreamDataItem
import net.ralmenia.android.stockradar.view.broadcast.model.VodStreamData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * VOD 목록을 표시하는 fragment
 */
class VodFragment : BaseFragment() {

    private lateinit var binding: FragmentVodBinding
    var isLastBroadcast = false
    var isLoadingData = false

    private var oldPageIndex = 0
    /**
     * Number of pages already appended, so the next request asks for pageIndex + 1; -1 means an
     * empty page was returned and stops further loading.
     */
    private var pageIndex = 0
    private val broadcastList: MutableList<LiveStreamDataItem> = ArrayList()
    /**
     * The page request sent last. An answer to an earlier one that a later onAppear has replaced
     * is dropped, so that page is not added twice.
     */
    private var pageCall: Call<VodStreamData>? = null
    /**
     * Lazy because requireActivity needs an attached fragment; the adapter reads broadcastList
     * directly, so every list change needs notifyDataSetChanged.
     */
    private val adapter: VodExpandableListAdapter by lazy {
        VodExpandableListAdapter(
            requireActivity() as ComponentActivity,
            broadcastList,
            category
        )
    }

    override fun getCategory(): Category = Category.BROADCAST_VOD

    /**
     * Each appearance discards the current list and reloads from page 1. A request still on its way
     * from before is superseded.
     */
    override fun onAppear() {
        isLastBroadcast = false
        // Cleared before the request so that a call still in flight cannot block the reload; its
        // late answer is then dropped by the pageCall check.
        isLoadingData = false
        broadcastList.clear()
        adapter.notifyDataSetChanged()
        requestBroadcastList(true)
        TrackingHelper.trackEvent(category, Action.BROADCAST_VOD_INIT)
    }

    override fun onDisappear() {
        ProgressDialogManager.getInstance().dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVodBinding.inflate(inflater, container, false)

        binding.vodListview.adapter = adapter
        binding.vodListview.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                if (isLastBroadcast) return
                if (isLoadingData) return
                // An empty list means the first page is still pending, so scrolling must not start
                // a second request.
                if (adapter.count == 0) return
                // True when the last row is on screen: rows 15 to 24 visible of 25 gives 15 + 10 =
                // 25, so the next page is requested.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    requestBroadcastList(false)
                }
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
        })

        return binding.root
    }

    private fun requestOldVod() {}

    private fun requestBroadcastList(first: Boolean) {
        if (first) {
            pageIndex = 0
            oldPageIndex = 0
            broadcastList.clear()
            adapter.notifyDataSetChanged()
        }
        // The reset above still runs while a request is pending, but no new request is started.
        if (isLoadingData) return
        if (pageIndex == -1) {
            requestOldVod()
            return
        }
        isLoadingData = true
        ProgressDialogManager.getInstance()
            .show(requireContext(), "", "VOD 데이터 요청중입니다", false)
        // The call is stored in pageCall before it is enqueued, so both callbacks can compare
        // against the latest request.
        BroadcastAPIs.TwiceAPIs.create().vodList(page = pageIndex + 1).also { pageCall = it }.enqueue(object : Callback<VodStreamData> {
            override fun onResponse(call: Call<VodStreamData>, response: Response<VodStreamData>) {
                if (call !== pageCall) return
                ProgressDialogManager.getInstance().dismiss()
                isLoadingData = false
                val content = response.body()?.content
                // A missing body and an empty page both end loading; pageIndex stays -1 until
                // onAppear resets it to 0.
                if (content.isNullOrEmpty()) {
                    pageIndex = -1
                    requestOldVod()
                } else {
                    // The counter is raised before the items are added, so after page 1 it is 1
                    // and the next scroll asks for page 2.
                    pageIndex++
                    broadcastList.addAll(content)
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<VodStreamData>, t: Throwable) {
                if (call !== pageCall) return
                // pageIndex is left unchanged, so the next scroll to the bottom retries the same
                // page.
                isLoadingData = false
                ProgressDialogManager.getInstance().dismiss()
                FirebaseCrashlytics.getInstance().recordException(t)
            }
        })
    }
}
