/*
 * Implements the handler contract on top of OpenApiImpl. Share, authorize and the activity-result
 * check all call the superclass with the automatic invoke strategy, so callers never pick a
 * strategy themselves. handleIntent passes straight through. checkAuth looks at the apps chosen
 * for the automatic strategy and answers true as soon as one of them supports the requested
 * ability.
 */
package app.sdk.api.impl;

import android.app.Activity;
import android.content.Intent;

import app.sdk.api.handler.OpenApiHandler;

import app.sdk.platform.client.base.common.callback.ResponseListener;

import com.bytedance.sdk.open.aweme.CommonConstants;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

import douyin.open.dispatch.AppInfoHelper;
import app.sdk.platform.client.dispatch.OpenApiImpl;

import sdk.open.ability.AbilityTypes;

import java.util.List;

/**
 * 以自动调用策略把OpenApiHandler的调用转给OpenApiImpl。
 */
public class DefaultOpenApiHandler extends OpenApiImpl implements OpenApiHandler {

    /**
     * The second argument is handed to the superclass as its package name; the factory supplies
     * the configured client key here.
     */
    public DefaultOpenApiHandler(Activity activity, String packageName) {
        super(activity, packageName);
    }

    @Override
    public boolean share(AbilityTypes.DataAbilityArgs dataAbilityArgs) {
        return super.share(dataAbilityArgs, CommonConstants.InvokeStrategy.AUTO);
    }

    @Override
    public boolean checkAuth(int apiVersion) {
        // The activity is read from the superclass's held reference.
        Activity activity = activityRef.get();
        List<AppInfoHelper> installedList = AppInfoHelper.getAppsForStrategy(activity, CommonConstants.InvokeStrategy.AUTO);
        // Stops at the first app that supports the ability and returns false only when none in the
        // list does, an empty list included.
        for (AppInfoHelper appInfoHelper : installedList) {
            // The API version is first converted to an ability type, then checked against each app
            // at the fixed level used here.
            if (appInfoHelper.isSupported(5, AbilityTypes.mapAbilityType(apiVersion))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, ResponseListener listener) {
        return super.handleIntent(intent, listener);
    }

    @Override
    public boolean authorize(Authorization.Request request) {
        return super.authorize(request, CommonConstants.InvokeStrategy.AUTO);
    }

    @Override
    public boolean checkActivityResult(int requestCode, int resultCode) {
        // The request and result codes go to the superclass version check together with the
        // automatic strategy.
        return super.isVersionSupported(requestCode, resultCode, CommonConstants.InvokeStrategy.AUTO);
    }
}
