// Stand-in for the drama SDK's payment signer: it holds no vendor key, so it signs nothing.
package com.bytedance.sdk.djx.utils;

import java.util.Map;

public class PayEncrypt {
    public static String paySign(String purchaseId, long ts, String extraDataStr, Map<String, String> params) {
        return null;
    }
}
