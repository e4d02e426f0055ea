// Stand-in for the drama SDK's feed item.
package com.bytedance.sdk.djx.model;

public class DramaFeed {
}
