// Stand-in for the DP SDK's widget: a fragment for the host to place.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
