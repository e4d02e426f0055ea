// Stand-in for the China Mobile quick-login SDK's callback that goes on with a login held for the privacy check.
package com.cmic.gen.sdk.view;

public interface AuthLoginCallBack {
    void onAuthLoginCallBack(boolean agreed);
}
