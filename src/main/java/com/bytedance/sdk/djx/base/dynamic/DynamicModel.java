/*
 * Mutable holder for init credentials, per-widget ad slot ids and a license model. DynamicChecker
 * reads its draw slot ids through DynamicManager to fill draw params. It has no logic beyond
 * building a debug string, and nothing here checks that its fields are consistent.
 */
package com.bytedance.sdk.djx.base.dynamic;

public class DynamicModel {
    /**
     * Fields are public and unvalidated, so any of them may be null until the code that fills the
     * model assigns them.
     */
    public String mInitPartner;
    public String mInitSecureKey;
    public String mInitOldSecureKey;
    public String mInitAppId;
    public String mInitSiteId;
    /**
     * checkDraw copies these two into the regular and native ad ids for every draw content type
     * other than 1; a null here is passed through as is.
     */
    public String mSmallDrawCodeId;
    public String mSmallDrawNativeCodeId;
    public String mSmallDrawInterstitialCodeId;
    public String mSmallDrawNoteCodeId;
    public String mSmallGridCodeId;
    public String mSmallGridDrawCodeId;
    public String mSmallGridDrawNativeCodeId;
    public String mSmallCardCodeId;
    public String mSmallCardDrawCodeId;
    public String mSmallCardDrawNativeCodeId;
    public String mSmallStaggeredGridCodeId;
    public String mSmallStaggeredGridDrawCodeId;
    public String mSmallStaggeredGridDrawNativeCodeId;
    public String mSmallDrawHalfScreenInterstitialCodeId;
    public String mSmallDrawFullScreenInterstitialCodeId;
    public String mDrawBannerCodeId;
    public String mDramaRewardedAdCodeId;
    public String mDramaRewardedAdCodeId2;
    /**
     * checkDraw uses this single id as both the regular and native ad id when the draw content
     * type is 1.
     */
    public String mDramaDrawAdCodeId;
    public String mStoryRewardedAdCodeId;
    public String mStoryHomeAdCodeId;

    /**
     * Nested license data, which may be null and is not included in toString.
     */
    public LicenseModel mLicenseModel;

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null, so this works on a partly
        // filled model. mStoryHomeAdCodeId and mLicenseModel are not part of the output.
        return "DynamicModel{" +
                "mInitPartner='" + mInitPartner + '\'' +
                ", mInitSecureKey='" + mInitSecureKey + '\'' +
                ", mInitOldSecureKey='" + mInitOldSecureKey + '\'' +
                ", mInitAppId='" + mInitAppId + '\'' +
                ", mInitSiteId='" + mInitSiteId + '\'' +
                ", mSmallDrawCodeId='" + mSmallDrawCodeId + '\'' +
                ", mSmallDrawNativeCodeId='" + mSmallDrawNativeCodeId + '\'' +
                ", mSmallDrawInterstitialCodeId='" + mSmallDrawInterstitialCodeId + '\'' +
                ", mSmallDrawNoteCodeId='" + mSmallDrawNoteCodeId + '\'' +
                ", mSmallGridCodeId='" + mSmallGridCodeId + '\'' +
                ", mSmallGridDrawCodeId='" + mSmallGridDrawCodeId + '\'' +
                ", mSmallGridDrawNativeCodeId='" + mSmallGridDrawNativeCodeId + '\'' +
                ", mSmallCardCodeId='" + mSmallCardCodeId + '\'' +
                ", mSmallCardDrawCodeId='" + mSmallCardDrawCodeId + '\'' +
                ", mSmallCardDrawNativeCodeId='" + mSmallCardDrawNativeCodeId + '\'' +
                ", mSmallStaggeredGridCodeId='" + mSmallStaggeredGridCodeId + '\'' +
                ", mSmallStaggeredGridDrawCodeId='" + mSmallStaggeredGridDrawCodeId + '\'' +
                ", mSmallStaggeredGridDrawNativeCodeId='" + mSmallStaggeredGridDrawNativeCodeId + '\'' +
                ", mSmallDrawHalfScreenInterstitialCodeId='" + mSmallDrawHalfScreenInterstitialCodeId + '\'' +
                ", mSmallDrawFullScreenInterstitialCodeId='" + mSmallDrawFullScreenInterstitialCodeId + '\'' +
                ", mDrawBannerCodeId='" + mDrawBannerCodeId + '\'' +
                ", mDramaRewardedAdCodeId='" + mDramaRewardedAdCodeId + '\'' +
                ", mDramaRewardedAdCodeId2='" + mDramaRewardedAdCodeId2 + '\'' +
                ", mDramaDrawAdCodeId='" + mDramaDrawAdCodeId + '\'' +
                ", mStoryRewardedAdCodeId='" + mStoryRewardedAdCodeId + '\'' +
                '}';
    }
}
