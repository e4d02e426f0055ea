// Stand-in for the OPPO (HeyTap) push SDK's registration callback: code 0 means registered.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);
}
