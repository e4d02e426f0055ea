/*
 * Feedback screen that collects a message, a contact entry and one of six category choices, then
 * posts them to the API. initRootViews wires the six option rows, the two text fields and the
 * buttons. The chosen row's index is kept in selIndex, and the submit handler reads it to send
 * that row's label text. Submit checks the text fields first, then shows a loading dialog that
 * both the success and error callbacks close. A response code of 0 finishes the activity.
 */
package com.news.nexafeed.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.base.BaseActivity;
import com.news.nexafeed.retrofit.RxApiThread;
import com.news.nexafeed.utils.LogUtil;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.TLUtils;
import com.news.nexafeed.widget.LoadingDialogUtil;

public class FeedActivity extends BaseActivity {


    private Button btnBack;
    private EditText editName;
    private EditText editEmail;
    private TextView limitText;
    private Button btnSubmit;
    /**
     * These three arrays are indexed by option position 0 to 5, so the layout must define af_l_,
     * af_t_ and af_i_ ids for each of those six positions.
     */
    private TextView[] listTextS = new TextView[6];
    private ImageView[] listImg = new ImageView[6];
    private LinearLayout[] listLS = new LinearLayout[6];
    private String imgUrl = "";
    /**
     * Starts at 0 to match row 0, whose image is marked selected in initRootViews, so a category
     * is always chosen even with no tap.
     */
    int selIndex = 0;

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_feed;
    }


    @Override
    protected void onViewResume() {
        super.onViewResume();
    }

    @Override
    protected void prepare() {
        super.prepare();

        TLUtils.setCurrentBarType(1, this);
    }

    @Override
    protected void initRootViews() {
        super.initRootViews();

        for(int i =0;i<6;i++){
            // Ids are resolved by name at runtime, so for i = 2 this looks up af_l_2.
            LinearLayout fl = findViewById(getResources().getIdentifier("af_l_"+i,"id",getPackageName()));

            listLS[i] = fl;
            // The tag carries the row index, which lets the one listener shape recover which row
            // was tapped.
            listLS[i].setTag(i);
            listLS[i].setOnClickListener(v ->{
                // The old image is cleared before selIndex changes so only one stays selected;
                // tapping row 3 while selIndex is 0 clears image 0 and selects image 3.
                listImg[selIndex].setSelected(false);
                selIndex = Integer.parseInt(v.getTag().toString());
                listImg[selIndex].setSelected(true);
            });

            TextView tv = findViewById(getResources().getIdentifier("af_t_"+i,"id",getPackageName()));

            listTextS[i] = tv;

            ImageView imageView = findViewById(getResources().getIdentifier("af_i_"+i,"id",getPackageName()));
            listImg[i] = imageView;
            if(i==0){
                imageView.setSelected(true);
            }
        }

        editName = findViewById(R.id.af_e_msg);
        limitText = findViewById(R.id.af_t_msg);
        // The counter starts at "0", and the watcher below rewrites it with the message length
        // after each edit.
        limitText.setText(getString(R.string.feedback_edit_limit_text,"0"));
        editEmail = findViewById(R.id.af_e_email);
        editEmail.setMaxLines(50);
        findViewById(R.id.an_ib_delete).setOnClickListener(v -> {
            editEmail.setText("");
        });
        editName.setOnFocusChangeListener((view, b) -> {
            if (b) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // With no extract UI, the IME does not open a fullscreen editor in landscape, so the field
        // itself stays visible.
        editEmail.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editName.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editEmail.setOnFocusChangeListener((view, b) -> {
            if (b) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                limitText.setText(getString(R.string.feedback_edit_limit_text,""+s.toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        TextView mTitleText = findViewById(R.id.tv_title_text);
        mTitleText.setText("用户反馈");
        btnBack = findViewById(R.id.btn_back);
        btnSubmit = findViewById(R.id.af_b_s);
        btnSubmit.setOnClickListener((v) -> {
            // The checks run in order: empty contact, empty message, then message longer than 500
            // characters. The first one that fails shows its toast and stops the submit.
            if (editEmail.getText().toString().isEmpty()) {
                Toast.makeText(context, getString(R.string.input_contact_info), Toast.LENGTH_SHORT).show();
                return;
            }
            if (editName.getText().toString().isEmpty()) {
                Toast.makeText(context, getString(R.string.input_feedback_info), Toast.LENGTH_SHORT).show();
                return;
            }
            if (editName.getText().toString().length() > 500) {
                Toast.makeText(context, getString(R.string.feedback_info_too_long), Toast.LENGTH_SHORT).show();
                return;
            }
            LoadingDialogUtil.getInstance().showLoadingDialog(context, getString(R.string.loading_dialog_text));
            // Sends the contact text, the message, the stored user id, imgUrl and the label text
            // of the selected category.
            App.getApi().POST_Feed(editEmail.getText().toString(), editName.getText().toString(),
                    SpUtil.getUserId(), imgUrl,listTextS[selIndex].getText().toString()).compose(RxApiThread.convert()).subscribe(data -> {
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                if (data.getCode() == 0) {
                    Toast.makeText(context, getString(R.string.submit_success), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(context, getString(R.string.submit_failed), Toast.LENGTH_SHORT).show();
                }
            }, e -> {
                // The dialog is also closed on the error path, so a network failure does not leave
                // it covering the screen.
                LoadingDialogUtil.getInstance().closeLoadingDialog();
                LogUtil.e(e.getMessage());
                Toast.makeText(context, "提交失败", Toast.LENGTH_SHORT).show();
            });

        });
        btnBack.setOnClickListener(v -> {
            finish();
        });
    }

}
