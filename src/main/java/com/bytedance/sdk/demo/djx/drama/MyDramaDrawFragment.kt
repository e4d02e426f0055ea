/*
 * Shows the drama SDK's draw feed inside a bare FrameLayout. The widget is created at most once.
 * This happens either in onViewCreated, when the SDK has already started, or later, when a
 * successful DJXStartEvent arrives on the bus. init ignores calls once a widget exists or while
 * there is no view. The bus listener is active from onViewCreated until onDestroy.
 */
package com.bytedance.sdk.demo.djx.drama

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bytedance.sdk.demo.base.bus.Bus
import com.bytedance.sdk.demo.base.bus.BusEvent
import com.bytedance.sdk.demo.base.bus.event.DJXStartEvent
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXWidget

/**
 * The drama draw feed page of the video tab: hosts the drama SDK's draw widget once the SDK has
 * started.
 */
class MyDramaDrawFragment : Fragment() {

    private var djxWidget: IDJXWidget? = null

    /**
     * Held in a property so onDestroy removes the same instance it registered.
     */
    private val function: (BusEvent) -> Unit = {
        if (it is DJXStartEvent && it.isSuccess) {
            init()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // init places the widget's fragment into this id.
        return FrameLayout(inflater.context).apply { id = android.R.id.widget_frame }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the view is recreated, registering the same lambda again adds nothing, because the
        // bus adds a listener only if it is absent.
        Bus.getInstance().addListener(function)
        if (DJXSdk.isStartSuccess()) {
            init()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(function)
        // The widget is destroyed with the fragment, not with its view.
        djxWidget?.destroy()
    }

    private fun init() {
        if (djxWidget != null || view == null) {
            return
        }
        djxWidget = DJXSdk.factory().createDramaDraw().also {
            childFragmentManager.beginTransaction()
                .replace(android.R.id.widget_frame, it.fragment)
                .commitNowAllowingStateLoss()
        }
    }
}
