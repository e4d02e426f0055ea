/*
 * Supplies the network layer with the player version and the device-ID degrade state. setErrCode11
 * only ever sets that flag to true.
 */
package com.bytedance.sdk.djx.core.init.helper;

import com.bytedance.sdk.djx.core.util.DidDegradeUtil;
import com.bytedance.sdk.djx.net.INetInitInject;

public class NetInjectImpl implements INetInitInject {

  @Override
  public String getPlayerVersion() {
    return PLTHelper.getInstance().getVodVersion();
  }

  @Override
  public boolean isDidDegrade() {
    return DidDegradeUtil.isDegrade();
  }

  @Override
  public void setErrCode11() {
    DidDegradeUtil.setErrCode11(true);
  }
}
