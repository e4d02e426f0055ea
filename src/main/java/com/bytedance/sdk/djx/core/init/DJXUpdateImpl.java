/*
 * A lazily created singleton that forwards the personal recommendation switch and the token lookup
 * to TokenHelper. It keeps no state of its own, so every call reads or writes the TokenHelper
 * instance.
 */
package com.bytedance.sdk.djx.core.init;

import com.bytedance.sdk.djx.IDJXRecSwitchCallback;
import com.bytedance.sdk.djx.IDJXUpdate;
import com.bytedance.sdk.djx.net.token.TokenHelper;

public class DJXUpdateImpl implements IDJXUpdate {

  public static DJXUpdateImpl getInstance() {
    return InnerHolder.instance;
  }

  @Override
  public void setPersonalRec(boolean personalRec, IDJXRecSwitchCallback callback) {
    TokenHelper.getInstance().setRecommendSwitch(personalRec, callback);
  }

  @Override
  public boolean getPersonRec() {
    return TokenHelper.getInstance().getRecommendSwitch();
  }

  @Override
  public String getToken() {
    return TokenHelper.getInstance().getToken();
  }

  private static class InnerHolder {

    private static final DJXUpdateImpl instance = new DJXUpdateImpl();
  }
}
