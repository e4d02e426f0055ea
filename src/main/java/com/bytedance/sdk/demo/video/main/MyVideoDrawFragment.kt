/*
 * Embeds a draw-style video widget built through DPHolder into this fragment's container, once the
 * SDK reports it has started, and passes this fragment's lifecycle and visibility changes on to
 * the widget's own fragment. Setup starts either from onViewCreated, when DPSdk already reports
 * success, or from the bus listener on a successful DPStartEvent. Both paths go through init,
 * which runs initDrawWidget at most once. Video play and continue callbacks post through
 * startTimer, and pause and video-over callbacks post through stopTimer.
 */
package com.bytedance.sdk.demo.video.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.sdk.demo.base.bus.Bus
import com.bytedance.sdk.demo.base.bus.BusEvent
import com.bytedance.sdk.demo.base.bus.event.DPStartEvent
import com.bytedance.sdk.demo.video.R
import com.bytedance.sdk.demo.video.model.BaseEvenBusBean
import com.bytedance.sdk.demo.video.utils.DPHolder
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import org.greenrobot.eventbus.EventBus

class MyVideoDrawFragment : Fragment() {

    /**
     * Stays null until initDrawWidget builds the widget. Each lifecycle forward checks it, so
     * calls made before setup do nothing.
     */
    private var dpWidget: IDPWidget? = null
    /**
     * Set right after the first initDrawWidget call, even when that call only scheduled a retry,
     * so a later start event cannot build a second widget.
     */
    private var isInited = false

    /**
     * Kept as a field so that onDestroy removes the same lambda instance that onViewCreated
     * registered.
     */
    val function:(BusEvent)->Unit = {
        if (it is DPStartEvent && it.isSuccess) {
            init()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.media_fragment_wrapper, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered before the isStartSuccess check, so a start that completes
        // after this check still reaches init.
        Bus.getInstance().addListener(function)
        // 等待初始化完成后初始化 widget
        if (DPSdk.isStartSuccess()) {
            init()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
    }

    fun init() {
        if (isInited) {
            return
        }
        initDrawWidget()
        isInited = true
    }

    /**
     * Forwarding keeps the nested widget fragment's resumed state in step with this host.
     */
    override fun onResume() {
        super.onResume()
        if (dpWidget != null) {
            dpWidget!!.fragment?.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (dpWidget != null) {
            dpWidget!!.fragment?.onPause()
        }
    }

    /**
     * The widget fragment receives the same visibility hint, so both fragments stay in agreement
     * when this host is shown or hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (dpWidget != null) {
            dpWidget!!.fragment?.setUserVisibleHint(isVisibleToUser)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (dpWidget != null) {
            dpWidget!!.fragment?.onHiddenChanged(hidden)
        }
    }


    private fun initDrawWidget() {
        // Until DPHolder reports a start, the method reposts itself every 100 ms through the view.
        // If view is null, no retry is scheduled.
        if (!DPHolder.isDPStarted()) {
            // SDK not started yet, retry shortly
            view?.postDelayed(Runnable {
                initDrawWidget()
            }, 100)
            return
        }
        val params = DPWidgetDrawParams.obtain()
            .adOffset(0)
            .drawContentType(1)
            .drawChannelType(1)

        // Only the play, continue, pause and video-over callbacks act; every other callback is
        // empty.
        dpWidget = DPHolder.buildDrawWidget(params.hideClose(true,null).listener(object : IDPDrawListener {
            override fun onDPClose() {}

            override fun onDPVideoOver(map: Map<String, Any>) {
                stopTimer()
            }

            override fun onDPVideoPlay(map: Map<String, Any>) {
                startTimer()
            }

            override fun onDPVideoPause(map: Map<String, Any>) {
                stopTimer()
            }

            override fun onDPVideoContinue(map: Map<String, Any>) {
                startTimer()
            }

            override fun onDPRequestStart(map: Map<String, Any>?) {}

            override fun onDPRequestSuccess(list: List<Map<String, Any>>) {}

            override fun onDPRefreshFinish() {}

            override fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {}

            override fun onDPVideoCompletion(map: Map<String, Any>) {}

            override fun onDPPageChange(position: Int) {}

            override fun onDPClickAvatar(map: Map<String, Any>) {}

            override fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {}

            override fun onDPClickComment(map: Map<String, Any>) {}

            override fun onDPClickShare(map: MutableMap<String, Any>?) {}

            override fun onDPClickAuthorName(map: Map<String, Any>) {}

            override fun onChannelTabChange(channel:Int) {}
        }).hideFollow(true).hideChannelName(true))
        dpWidget?.let {
           // The hint is copied before the isAdded check, so the widget fragment carries it even
           // when it is not attached.
           it.fragment?.userVisibleHint = userVisibleHint
            // childFragmentManager throws if this fragment is not attached to a host, so the
            // commit is skipped in that case.
            if (!isAdded) {
                return@let
            }

            val childFragmentManager = childFragmentManager
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(
                R.id.fl_container,
                it.fragment
            )
            // Commits synchronously and does not throw if state was already saved. The replace
            // call drops whatever fl_container held before.
            transaction.commitNowAllowingStateLoss()
        }
    }

    /**
     * startTimer posts BaseEvenBusBean(3) and stopTimer posts BaseEvenBusBean(4) to the default
     * EventBus, for whatever subscribers are registered.
     */
    fun startTimer() {
        EventBus.getDefault().post(BaseEvenBusBean(3))
    }

    fun stopTimer() {
        EventBus.getDefault().post(BaseEvenBusBean(4))
    }

    companion object {
        const val TAG = "DrawFragment"
    }
}
