package com.wm.csj;

public final class R {
    private R() {}

}
