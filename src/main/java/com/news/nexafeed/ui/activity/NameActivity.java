/*
 * Lets the user change the nickname: the field is filled from SpUtil.getUserName whenever
 * onViewResume runs, and submit checks the length, sends POST_Edit with the stored user id, and on
 * code 0 writes the new nickname into the cached "user_info" LoginData before finishing.
 */
package com.news.nexafeed.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.base.BaseActivity;
import com.news.nexafeed.entry.LoginData;
import com.news.nexafeed.retrofit.RxApiThread;
import com.news.nexafeed.utils.LogUtil;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.TLUtils;
import com.news.nexafeed.widget.LoadingDialogUtil;

public class NameActivity extends BaseActivity {
    private EditText editName;
    private Button btnBack, btnSubmit;
    private ImageButton ibDelete;

    @Override
    protected void prepare() {
        super.prepare();
        TLUtils.setCurrentBarType(1, this);
    }

    @Override
    protected void onViewResume() {
        super.onViewResume();
        editName.setText(SpUtil.getUserName());
    }

    @Override
    protected void initRootViews() {
        super.initRootViews();
        editName = findViewById(R.id.an_e_name);
        ibDelete = findViewById(R.id.an_ib_delete);
        TextView textView = findViewById(R.id.tv_title_text);
        textView.setText("用户名");
        btnBack = findViewById(R.id.btn_back);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setOnClickListener(v -> {
            // An empty name is rejected here and anything over 20 characters below, so exactly 20
            // characters is accepted.
            if (editName.getText().toString().length() == 0) {
                Toast.makeText(NameActivity.this.context, "请输入用户名 ", Toast.LENGTH_SHORT).show();
                return;
            }
            if (editName.getText().toString().length() > 20) {
                Toast.makeText(NameActivity.this.context, "用户名太长", Toast.LENGTH_SHORT).show();
                return;
            }
            LoadingDialogUtil.getInstance().showLoadingDialog(NameActivity.this.context, getString(R.string.loading_dialog_text));
            // The cached login data is read before the request but changed and saved only when the
            // server reports success, keeping the cache in line with the server.
            LoginData data = SpUtil.getEntity(NameActivity.this.context, "user_info", LoginData.class);
            App.getApi().POST_Edit(0, "", SpUtil.getUserId(), editName.getText().toString()).
                    compose(RxApiThread.convert()).subscribe(data2 -> {
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                        if (data2.getCode() == 0) {
                            data.getData().setNickname(editName.getText().toString());
                            // The whole LoginData is saved back under "user_info" with only the
                            // nickname changed.
                            SpUtil.saveEntity(NameActivity.this.context, "user_info", data);
                            Toast.makeText(NameActivity.this.context, "修改成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(NameActivity.this.context, data2.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }, throwable -> {
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                        LogUtil.e(throwable.getMessage());
                        Toast.makeText(NameActivity.this.context, "修改失败", Toast.LENGTH_SHORT).show();
                    });

        });
        btnBack.setOnClickListener(v -> finish());
        // Clears the field only; the stored nickname changes only after a successful submit.
        ibDelete.setOnClickListener(v -> editName.setText(""));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_name;
    }
}
