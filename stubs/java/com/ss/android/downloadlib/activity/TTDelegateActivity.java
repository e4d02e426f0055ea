// Stand-in for the CSJ download library's TTDelegateActivity: a screen without a layout that runs d() once created.
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.os.Bundle;

public class TTDelegateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d();
    }

    public void d() {
    }
}
