/*
 * Reads a package name, ad id and options from the launching intent, passes them to MarketJump to
 * open a market page, then finishes itself.
 */
package com.ss.android.downloadlib.activity;

import android.content.Intent;
import android.text.TextUtils;

import adlib.common.util.ActivityUtils;
import adlib.core.AppJumpHelper.MarketJump;
import adlib.core.config.GlobalSettings;
import adlib.core.monitor.EventMonitor;

public class JumpKllkActivity extends TTDelegateActivity {
    @Override
    public void d() {
        Intent intent = getIntent();
        if (getIntent() == null) {
            EventMonitor.getInstance().reportMessage("handleIntent is null");
        } else {
            String packageName = intent.getStringExtra("p");
            long adId = intent.getLongExtra("id", 0);
            // A missing package or an id of 0, the default when the extra is absent, is reported
            // and the activity finishes at once.
            if (TextUtils.isEmpty(packageName) || adId == 0) {
                EventMonitor.getInstance().reportMessage("getPackage or id is null");
                ActivityUtils.finishActivity(this);
                return;
            }
            boolean isDownloadNow = intent.getBooleanExtra("dl", false);
            String downloadModelFromIntent = intent.getStringExtra("bk");
            // Without the dl flag or a bk string, only the package is opened; when setting ab
            // equals 1 the activity stays open here and is closed later by onPause.
            if (!isDownloadNow || TextUtils.isEmpty(downloadModelFromIntent)) {
                boolean dp3SettingStatus = GlobalSettings.getSettingsJson().optInt("ab", 0) == 1;
                MarketJump.openByPackage(this, packageName, adId, dp3SettingStatus);
                if (!dp3SettingStatus) {
                    ActivityUtils.finishActivity(this);
                }
                return;
            } else {
                MarketJump.openWithModel(this, packageName, adId, downloadModelFromIntent, true);
            }
        }
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the activity, which ends the case kept open above.
        ActivityUtils.finishActivity(this);
    }
}
