/*
 * Routes an incoming ability Bundle to the listener by its numeric type. Type 9 is parsed as a
 * DataAbilityArgs request and handed to onRequest. Type 10 is parsed as a StateAbilityArgs
 * response, stamped as completed for the timeline report, and handed to onResponse.
 */
package sdk.open.ability;

import android.os.Bundle;

import com.platform.sdk.open.core.common.handler.AbilityHandler;
import com.platform.sdk.open.core.common.handler.ResponseListener;
import com.platform.sdk.open.core.common.model.BaseResponse;
import sdk.open.data.OpenExtraUtils;

public class AbilityDispatcher implements AbilityHandler {

    @Override
    public boolean handle(int type, Bundle args, ResponseListener responseListener) {
        // Returns false without calling the listener when either argument is null, when the parsed
        // object fails checkArgs, or for any other type; it returns true only after the listener
        // has been called.
        if (args == null || responseListener == null) {
            return false;
        }
        boolean result = true;
        BaseResponse baseResponse;
        if (type == 9) {
            AbilityTypes.DataAbilityArgs request = new AbilityTypes.DataAbilityArgs(args);
            if (!request.checkArgs()) {
                return false;
            }
            responseListener.onRequest(request);
        } else if (type == 10) {
            baseResponse = new AbilityTypes.StateAbilityArgs(args);
            // markCompleted runs before checkArgs, so a response that is then rejected can still
            // have its completion point recorded and reported.
            OpenExtraUtils.markCompleted(baseResponse);
            if (!baseResponse.checkArgs()) {
                return false;
            }
            responseListener.onResponse(baseResponse);
        } else {
            result = false;
        }
        return result;
    }
}
