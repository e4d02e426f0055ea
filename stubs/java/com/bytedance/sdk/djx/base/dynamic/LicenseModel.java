// Stand-in for the drama SDK's licence data in its dynamic config; the stand-in receives none.
package com.bytedance.sdk.djx.base.dynamic;

public class LicenseModel {
}
