// Stand-in for the drama SDK's drama record in a feed response.
package com.bytedance.sdk.djx.model;

public class Drama {
}
