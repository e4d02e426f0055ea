/*
 * Two scopes a playback speed can apply to: episode or drama.
 */
package com.bytedance.sdk.djx;

public enum DJXPlaySpeedScope {
    DJX_VIDEO_SPEED_SCOPE_EPISODE,
    DJX_VIDEO_SPEED_SCOPE_DRAMA
}
