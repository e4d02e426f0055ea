// Stand-in for the China Mobile quick-login SDK's auth page, which the stand-in never opens.
package com.cmic.gen.sdk.view;

import android.app.Activity;

public class GenLoginAuthActivity extends Activity {
}
