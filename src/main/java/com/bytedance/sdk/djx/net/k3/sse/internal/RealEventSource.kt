/*
 * Opens a server-sent-events stream for one request and hands parsed events to a listener.
 * connect() creates the call and enqueues this object as its callback. onResponse passes the
 * response to processResponse, which checks it, then pulls events through ServerSentEventReader
 * until the stream ends or cancel() sets the shared volatile flag. The reader calls onEvent, which
 * posts each event to the main thread. Failures reach listener.onFailure directly on the reading
 * thread, while a normal close is posted to the main thread.
 */
package com.bytedance.sdk.djx.net.k3.sse.internal

import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.djx.net.k3.Call
import com.bytedance.sdk.djx.net.k3.Callback
import com.bytedance.sdk.djx.net.k3.Request
import com.bytedance.sdk.djx.net.k3.Response
import com.bytedance.sdk.djx.net.k3.ResponseBody
import com.bytedance.sdk.djx.net.k3.sse.EventSource
import com.bytedance.sdk.djx.net.k3.sse.EventSourceListener
import java.io.IOException

class RealEventSource(
    private val request: Request,
    private val listener: EventSourceListener
):Callback, EventSource , ServerSentEventReader.Callback{

    @Volatile private var call: Call? = null
    @Volatile private var canceled:Boolean = false


    fun connect(callFactory: Call.Factory) {
        val call = callFactory.newCall(request)
        this.call = call
        // If cancel() ran before call was assigned, the new call is cancelled here so the request
        // is not lost; it is still enqueued.
        if (canceled) call.cancel()
        call.enqueue(this)
    }

    override fun onResponse(call: Call, response: Response) {
        processResponse(response)
    }

    fun processResponse(response: Response){
        // use closes the response on every return path, including the early failures.
        response.use {
            if (!response.isSuccessful) {
                listener.onFailure(this, null, response)
                return
            }

            val body = response.body
            if (!isEventStream(body)) {
                listener.onFailure(
                    this, IllegalStateException(
                        "Invalid content-type: " + body.contentType()
                    ), response
                )
                return
            }
            // Cancels the call's own timeout so that it no longer applies while the stream is
            // read.
            call?.timeout()?.cancel()

            // The listener gets a copy whose body cannot be read; only the reader consumes the
            // real source.
            val response = response.stripBody()
            var sseReader = ServerSentEventReader(body.source(), this)
            try {
                // canceled is checked before opening and between events, so a cancel stops the
                // loop after the current event.
                if(!canceled){
                    listener.onOpen(this, response)
                    while (!canceled && sseReader.processNextEvent());
                }
            } catch (e: Exception) {
                // After a cancel, any read error is reported as an IOException "canceled" wrapping
                // the cause.
                if(canceled){
                    listener.onFailure(this, IOException("canceled", e), response)
                    return
                }
                listener.onFailure(this, e, response)
                return
            }

            if (canceled) {
                listener.onFailure(this, IOException("canceled"), response)
            } else {
                // Posted to the main thread so it follows any events already queued there.
                Handler(Looper.getMainLooper()).post { listener.onClosed(this@RealEventSource) }
            }
        }
    }


    private fun isEventStream(body: ResponseBody): Boolean {
        val contentType = body.contentType()
        return contentType != null && contentType.type == "text"
                && contentType.subtype == "event-stream"
    }


    override fun onFailure(call: Call, e: IOException) {
        listener.onFailure(this, e, null)
    }

    override fun request(): Request {
        return request
    }

    /**
     * Repeated calls are no-ops; if connect() has not set call yet, connect() cancels the call
     * when it sees the flag.
     */
    override fun cancel() {
        if (canceled) {
            return
        }

        canceled = true
        call?.cancel()
    }


    /**
     * Events that arrive after a cancel are dropped here, but events that are already posted still
     * reach the listener.
     */
    override fun onEvent(id: String?, type: String?, data: String) {
        if(canceled){
            return
        }
        // Events are delivered to the listener on the main thread
        val handler = Handler(Looper.getMainLooper())
        handler.post(object: Runnable{
            override fun run() {
                listener.onEvent(this@RealEventSource, id, type, data)
            }

        })
    }

    /**
     * Retry time changes are not acted on.
     */
    override fun onRetryChange(timeMs: Long) {
        if(canceled){
            return
        }
    }
}
