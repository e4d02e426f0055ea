// Stand-in for the vivo push SDK's switch callback: state 0 means done.
package com.vivo.push.listener;

public interface IPushActionListener {
    void onStateChanged(int state);
}
