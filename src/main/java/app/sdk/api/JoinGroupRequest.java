/*
 * A group-join request that carries its join details through a Bundle, adding the join object to
 * the base request fields in both directions.
 */
package app.sdk.api;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.base.JoinGroupObject;

import douyin.open.dispatch.BaseRequest;

/**
 * @Description 入群请求
 */
public class JoinGroupRequest extends BaseRequest {

    /**
     * 入群信息
     */
    public JoinGroupObject joinGroup;

    public JoinGroupRequest() {
    }

    public JoinGroupRequest(Bundle bundle) {
        super(bundle);
        fromBundle(bundle);
    }


    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        // The join object is rebuilt from the same Bundle that the base fields were read from.
        joinGroup = JoinGroupObject.unserialize(bundle);
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        // A request with no join object writes only the base fields.
        if (joinGroup != null) {
            joinGroup.serialize(bundle);
        }
    }

}
