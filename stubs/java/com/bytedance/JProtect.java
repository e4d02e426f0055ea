// Stand-in for the ad SDK's JProtect: the marker of methods its build tool protects; it does nothing at run time.
package com.bytedance;

public @interface JProtect {
}
