/*
 * Contract for the SDK's open-API operations: sharing, checking authorisation support, handling an
 * incoming Intent through a listener, authorising, and checking an activity result, each returning
 * a boolean outcome.
 */
package app.sdk.api.handler;

import android.content.Intent;

import app.sdk.platform.client.base.common.callback.ResponseListener;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

import sdk.open.ability.AbilityTypes;

public interface OpenApiHandler {
    boolean share(AbilityTypes.DataAbilityArgs dataAbilityArgs);

    @Deprecated
    boolean checkAuth(int apiVersion);

    /**
     * The listener receives whatever response is parsed from the Intent.
     */
    boolean handleIntent(Intent intent, ResponseListener listener);

    boolean authorize(Authorization.Request request);

    boolean checkActivityResult(int i, int i2);
}
