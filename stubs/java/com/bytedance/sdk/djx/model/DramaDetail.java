// Stand-in for the drama SDK's feed item that is one drama's episode.
package com.bytedance.sdk.djx.model;

public class DramaDetail extends DramaFeed {
}
