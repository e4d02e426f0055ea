/*
 * Defines the two Bundle-backed messages that AbilityDispatcher parses: a type-9 request carrying
 * a state string, an int ability type and a data string, and a type-10 response carrying the state
 * and the ability type. Each class first delegates to its base class for the shared fields. It
 * then reads and writes its own fields under the same keys in fromBundle and toBundle, so a round
 * trip keeps the values.
 */
package sdk.open.ability;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.platform.sdk.open.core.common.model.BaseRequest;
import com.platform.sdk.open.core.common.model.BaseResponse;

public class AbilityTypes {

    // 1、2 -> 1，3 -> 2，4 -> 4，其余返回 Integer.MAX_VALUE
    public static int mapAbilityType(int entryType) {
        switch (entryType) {
            case 1:
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 4;
            default:
                return Integer.MAX_VALUE;
        }
    }

    public static class DataAbilityArgs extends BaseRequest {

        /**
         * apiVersion defaults to 1 and is neither read from nor written to the Bundle by this
         * class.
         */
        public int apiVersion = 1;

        public String state;

        public int type;

        public String data;

        public DataAbilityArgs() {

        }

        /**
         * Fills the fields at once through fromBundle, so the Bundle must be non-null; the
         * dispatcher checks this before constructing.
         */
        public DataAbilityArgs(Bundle data) {
            fromBundle(data);
        }

        @Override
        public boolean checkArgs() {
            // getInt returns 0 for a missing key, so a Bundle without the ability type fails here
            // before the base checks run.
            if (type <= 0) {
                return false;
            }
            return super.checkArgs();
        }

        @Override
        public void fromBundle(Bundle data) {
            super.fromBundle(data);
            state = data.getString("_aweme_open_sdk_params_ability_state");
            // The type and data keys begin with two underscores and the state key with one;
            // toBundle uses the same spellings.
            type = data.getInt("__aweme_open_sdk_params_ability_type");
            this.data = data.getString("__aweme_open_sdk_params_ability_data");
        }

        @Override
        public int getType() {
            // 9 matches the branch in AbilityDispatcher.handle that builds this class.
            return 9;
        }

        @Override
        public void toBundle(Bundle data) {
            super.toBundle(data);
            // The caller package is written here in addition to whatever super.toBundle writes;
            // fromBundle in this class does not read this key back.
            data.putString("_bytedance_params_type_caller_package", this.callerPackage);
            data.putString("_aweme_open_sdk_params_ability_state", this.state);
            data.putInt("__aweme_open_sdk_params_ability_type", this.type);
            data.putString("__aweme_open_sdk_params_ability_data", this.data);
        }
    }

    public static class StateAbilityArgs extends BaseResponse {

        public String state;

        public int type;

        public StateAbilityArgs() {

        }

        public StateAbilityArgs(Bundle data) {
            fromBundle(data);
        }

        @Override
        @SuppressLint({"MissingSuperCall"})
        public void fromBundle(Bundle data) {
            // The response has no checkArgs override, so a missing type reads as 0 and is not
            // rejected by this class.
            super.fromBundle(data);
            state = data.getString("_aweme_open_sdk_params_ability_state");
            this.type = data.getInt("__aweme_open_sdk_params_ability_type");
        }

        @Override
        public int getType() {
            // 10 matches the response branch in AbilityDispatcher.handle.
            return 10;
        }

        @Override
        @SuppressLint({"MissingSuperCall"})
        public void toBundle(Bundle data) {
            super.toBundle(data);
            data.putString("_aweme_open_sdk_params_ability_state", this.state);
            data.putInt("__aweme_open_sdk_params_ability_type", this.type);
        }
    }
}
