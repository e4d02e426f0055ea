// Stand-in for the drama SDK's drama model: the fields the app reads.
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public long id;
    public String title;
    public String coverImage = "";
    /** 1 while episodes are still being added, else complete. */
    public int status;
    /** Episode count. */
    public int total;
    /** Episode last watched, 0 before any. */
    public int index;
    /** Category name. */
    public String type = "";

    public DJXDrama(long id, String title, int total, int status) {
        this.id = id;
        this.title = title;
        this.total = total;
        this.status = status;
    }

    public DJXDrama(long id, String title, int total, int status, String type) {
        this(id, title, total, status);
        this.type = type;
    }
}
