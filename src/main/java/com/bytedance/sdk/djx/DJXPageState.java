/*
 * Lists page lifecycle states, from creation through destruction.
 */
package com.bytedance.sdk.djx;

public enum DJXPageState {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,

}
