// Stand-in for the drama SDK's extra result data; the stand-in sends none.
package com.bytedance.sdk.djx.model;

public class DJXOthers {
}
