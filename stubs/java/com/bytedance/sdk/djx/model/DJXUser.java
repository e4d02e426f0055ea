// Stand-in for the drama SDK's logged-in user; the stand-in keeps no profile.
package com.bytedance.sdk.djx.model;

public class DJXUser {
}
