/*
 * Pairs an integer report type with a text description, both set at construction and replaceable
 * later.
 */
package com.bytedance.sdk.djx.model;

/**
 *
 * 举报数据
 */
public class ReportModel {
    private int mReportType;
    private String mReportDesc;

    /**
     * Neither argument is checked, so any int type and a null description are stored as given.
     */
    public ReportModel(int reportType, String reportDesc) {
        this.mReportType = reportType;
        this.mReportDesc = reportDesc;
    }

    public int getReportType() {
        return mReportType;
    }

    public void setReportType(int reportType) {
        this.mReportType = reportType;
    }

    public String getReportDesc() {
        return mReportDesc;
    }

    public void setReportDesc(String reportDesc) {
        this.mReportDesc = reportDesc;
    }
}
