/*
 * A lazily created singleton that serves signing and custom login for the base service. Signing is
 * passed to PayEncrypt, while login, logout and the login check all go through TokenHelper. Logout
 * uses the same update routine as login, passing a null token, so both share one path and report
 * through the caller's callback.
 */
package com.bytedance.sdk.djx.core.impl;

import android.text.TextUtils;

import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.IEMBaseService;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXUser;
import com.bytedance.sdk.djx.net.api.ErrCode;
import com.bytedance.sdk.djx.net.token.TokenHelper;
import com.bytedance.sdk.djx.utils.PayEncrypt;

import java.util.Map;

public class EMBSImpl implements IEMBaseService {

  public static EMBSImpl getInstance() {
    return InnerHolder.instance;
  }

  private EMBSImpl() {
  }

  @Override
  public String getSignString(String purchaseId, String extraDataStr, long ts,
      Map<String, String> params) {
    // PayEncrypt takes the timestamp before the extra data, which is a different order from this
    // method's parameters.
    return PayEncrypt.paySign(purchaseId, ts, extraDataStr, params);
  }

  @Override
  public void login(String customJWT, IDJXService.IDJXCallback<DJXUser> callback) {
    // A null or empty JWT fails at once with code -2 and never reaches TokenHelper. The callback
    // must be non-null here.
    if (TextUtils.isEmpty(customJWT)) {
      callback.onError(DJXError.build(-2, ErrCode.msg(-2)));
      return;
    }

    TokenHelper.getInstance().update(customJWT, callback);
  }

  @Override
  public boolean isLogin() {
    return TokenHelper.getInstance().isCustomLoginSuccess();
  }

  @Override
  public void logout(IDJXService.IDJXCallback<DJXUser> callback) {
    // Passing null as the token takes the same update path as login.
    TokenHelper.getInstance().update(null, callback);
  }

  private static class InnerHolder {

    private static final EMBSImpl instance = new EMBSImpl();
  }
}
