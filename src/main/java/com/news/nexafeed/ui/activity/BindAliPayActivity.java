/*
 * Screen where the user enters a payment account and a real name. Both fields are checked for
 * emptiness, then sent to the server to bind, or rebind, the payout account of the logged-in user.
 * A success code closes the screen, and any other result shows a message.
 */
package com.news.nexafeed.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.apm.common.utility.StringUtils;
import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.base.BaseActivity;
import com.news.nexafeed.retrofit.RxApiThread;
import com.news.nexafeed.utils.LogUtil;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.TLUtils;
import com.news.nexafeed.utils.TToast;
import com.news.nexafeed.widget.LoadingDialogUtil;

public class BindAliPayActivity extends BaseActivity {

    // 是否是换绑
    private boolean rebind;

    @Override
    protected void prepare() {
        super.prepare();
        TLUtils.setCurrentBarType(1, this);
    }

    @Override
    protected void initRootViews() {
        super.initRootViews();
        // The caller sets this extra. When it is absent the request counts as a first binding and
        // is sent as 0.
        rebind = getIntent().getBooleanExtra("rebind", false);
        findViewById(R.id.btn_back).setOnClickListener((v) -> finish());
        ((TextView)findViewById(R.id.tv_title_text)).setText("我要提现");
        findViewById(R.id.dx_b_yes).setOnClickListener((view -> {
            EditText etAccount = findViewById(R.id.ali_pay_account);
            String account = etAccount.getText().toString();
            // The fields are checked in order, so only the first empty one is reported. The text
            // is not trimmed, so spaces count as input.
            if (StringUtils.isEmpty(account)) {
                TToast.show(this, "请输入支付宝账号");
                return;
            }
            EditText etRealName = findViewById(R.id.real_name);
            String realName = etRealName.getText().toString();
            if (StringUtils.isEmpty(realName)) {
                TToast.show(this, "请输入真实姓名");
                return;
            }
            LoadingDialogUtil.getInstance().showLoadingDialog(context, getString(R.string.loading_binding));
            // The request is sent only for a logged-in user, whose ID comes from SpUtil.
            if (SpUtil.isLogin()) {
                App.getApi()
                        .POST_bindAliPayAccount(SpUtil.getUserId(), account, realName, rebind ? 1 : 0)
                        .compose(RxApiThread.convert())
                        .subscribe(data -> {
                            // The result handler and the error handler both close the loading
                            // dialog first. Code 0 means the account is bound and finishes the
                            // screen, and any other code shows the server's message.
                            LogUtil.i(data.toString());
                            LoadingDialogUtil.getInstance().closeLoadingDialog();
                            if(data.getCode() == 0){
                                TToast.show(this, "绑定成功");
                                finish();
                            } else {
                                TToast.show(this, data.getMsg());
                            }
                        }, error -> {
                            LoadingDialogUtil.getInstance().closeLoadingDialog();
                            LogUtil.e(error.getMessage());
                            TToast.show(this, "绑定失败, 请重新绑定");
                        });
            }
        }));
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_bind_ali_pay;
    }
}
