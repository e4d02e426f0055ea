/*
 * Starts one AdMob native ad request for each ad the slot asks for. Each request gets the slot
 * config, this loader and its own bridge function. The ad list and counter are exposed so that the
 * ad objects, which receive this loader, can reach them.
 */
package com.bytedance.msdk.adapter.admob;

import android.content.Context;
import android.util.SparseArray;

import com.bytedance.msdk.adapter.admob.base.MediationAdLoaderBaseFunction;
import com.bytedance.msdk.adapter.admob.base.config.MediationAdSlotValueSet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class AdmobNativeLoader extends MediationAdLoaderBaseFunction {
    private List<Object> adList = new ArrayList<>();
    private AtomicInteger count = new AtomicInteger();

    public List<Object> getAdList() {
        return adList;
    }

    public AtomicInteger getCount() {
        return count;
    }


    @Override
    public void realLoader(final Context context, final MediationAdSlotValueSet mGMAdSlotAdnConfig) {
        // With no context the method returns quietly and reports no failure.
        if (context == null)
            return;
        // Cleared before new requests so that entries from an earlier call don't mix with this
        // round.
        adList.clear();
        // Set to the requested total before any request starts, for example 3 for three ads.
        count.set(mGMAdSlotAdnConfig.getAdCount());
        AdmobAdapterUtils.setAdmobVideoOption(mGMAdSlotAdnConfig);
        for (int i = 0; i < mGMAdSlotAdnConfig.getAdCount(); i++) {
            // A fresh bridge is fetched for each ad rather than shared between them.
            Function<SparseArray<Object>, Object> fun = getGMBridge();
            new AdmobNativeAd(mGMAdSlotAdnConfig, this, fun).loadAd(context.getApplicationContext());
        }
    }

}
