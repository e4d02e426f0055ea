/*
 * Runs a cash-out screen. It loads the user's balance, the selectable withdrawal amounts and the
 * bound Alipay account, lets the user pick an amount in a three-column grid, and sends a
 * withdrawal to the bound account. Two fields carry the shared state: withdrawalAmount is set by
 * the adapter's selection callback, and aliPayAccount by each getWithdrawalInfo refresh. Tapping
 * the Alipay row opens a confirmation sheet for the chosen amount, or, when no account is bound, a
 * sheet leading to BindAliPayActivity. A successful withdrawal or unbind calls getWithdrawalInfo
 * again, so the balance and account shown follow the server.
 */
package com.news.nexafeed.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.apm.common.utility.StringUtils;
import com.bytedance.sdk.djx.core.util.ToastUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.news.nexafeed.App;
import com.news.nexafeed.R;
import com.news.nexafeed.adapter.WithdrawalAmountAdapter;
import com.news.nexafeed.base.BaseActivity;
import com.news.nexafeed.dialog.ConfirmUnbindAliPayDialog;
import com.news.nexafeed.dialog.WithdrawalRulesDialog;
import com.news.nexafeed.retrofit.RxApiThread;
import com.news.nexafeed.utils.KUtil;
import com.news.nexafeed.utils.LogUtil;
import com.news.nexafeed.utils.SpUtil;
import com.news.nexafeed.utils.TLUtils;
import com.news.nexafeed.utils.TToast;
import com.news.nexafeed.utils.UIUtils;
import com.news.nexafeed.widget.LoadingDialogUtil;

public class WithdrawalActivity extends BaseActivity {
    private WithdrawalAmountAdapter withdrawalAmountAdapter;
    private ImageView aliPaySel;
    private TextView balanceView;
    /**
     * Boxed so that null means no amount has been picked yet; the adapter callback writes each
     * selection here.
     */
    private Double withdrawalAmount;
    /**
     * Null or empty means no Alipay account is bound; set only from the withdrawal info response.
     */
    private String aliPayAccount;
    private TextView aliPayAccountView;

    @Override
    protected void prepare() {
        super.prepare();
        TLUtils.setCurrentBarType(1, this);
    }

    @Override
    protected int inflateLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void initRootViews() {
        super.initRootViews();
        Button btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(v -> finish());

        TextView mTextViewTitle = findViewById(R.id.tv_title_text);
        mTextViewTitle.setText("提现");
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setText("提现记录");
        btnSubmit.setTextColor(Color.parseColor("#111111"));
        btnSubmit.setOnClickListener((view -> {
        }));

        ImageView imgLine = findViewById(R.id.img_line);
        imgLine.setVisibility(View.GONE);

        balanceView = findViewById(R.id.balance);

        ConstraintLayout aliPay = findViewById(R.id.ali_pay);
        aliPaySel = findViewById(R.id.al_ib_sel);
        aliPayAccountView = findViewById(R.id.ali_pay_account);
        // Tapping the account label opens the sheet for viewing, unbinding or rebinding the
        // account.
        aliPayAccountView.setOnClickListener(view -> aliPayAccountInfo());

        RecyclerView withdrawalAmountList = findViewById(R.id.withdrawal_amount_list);
        withdrawalAmountList.addItemDecoration(itemsDivider());
        // Each amount the user picks in the list is written to withdrawalAmount through this
        // callback.
        withdrawalAmountAdapter = new WithdrawalAmountAdapter(value -> withdrawalAmount = value);
        withdrawalAmountList.setAdapter(withdrawalAmountAdapter);

        // Marks the row selected before calling withdrawal(), which clears the mark again when no
        // amount is chosen. An unbound account goes to the bind prompt instead.
        aliPay.setOnClickListener((View.OnClickListener) view -> {
            if(!StringUtils.isEmpty(aliPayAccount)) {
                aliPaySel.setSelected(true);
                withdrawal();
            } else {
                bindAliPayAccount();
            }
        });

        TextView withdrawalRules = findViewById(R.id.withdrawal_rules);
        withdrawalRules.setOnClickListener(v -> withdrawalRules());
    }

    @Override
    protected void onViewResume() {
        super.onViewResume();
        // Each onViewResume call reloads the info, so the screen reflects a binding made in
        // BindAliPayActivity once it is resumed.
        getWithdrawalInfo();
    }

    /**
     * Resets the Alipay selection, then, for a logged-in user, fetches the balance, amounts and
     * account. A code other than 0 shows the server message, and request errors are only logged.
     */
    private void getWithdrawalInfo() {
        aliPaySel.setSelected(false);
        LoadingDialogUtil.getInstance().showLoadingDialog(context, getString(R.string.loading_dialog_text));
        if(SpUtil.isLogin()) {
            App.getApi().POST_getWithdrawalInfo(SpUtil.getUserId())
                    .compose(RxApiThread.convert())
                    .subscribe(baseData -> {
                        LogUtil.i(baseData.toString());
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                        if(baseData.getCode() == 0) {
                            balanceView.setText(KUtil.INSTANCE.stripTrailingZeros(baseData.getData().getBalance()));
                            withdrawalAmountAdapter.setItems(baseData.getData().getWithdrawAmounts());
                            aliPayAccount = baseData.getData().getAlipayAccount();
                            // The label is cleared first so it does not keep an old account after
                            // an unbind; it is refilled only when the response has an account.
                            aliPayAccountView.setText(null);
                            if(!StringUtils.isEmpty(aliPayAccount)) {
                                aliPayAccountView.setText(String.format("已绑定账号：%s", baseData.getData().getAlipayAccount()));
                            }
                        } else {
                            TToast.show(this, baseData.getMsg());
                        }
                    }, throwable -> {
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                        LogUtil.e(throwable.getMessage());
                    });
        }
    }

    /**
     * Sheet shown when no account is bound: close dismisses it, and confirm opens
     * BindAliPayActivity with "rebind" false.
     */
    private void bindAliPayAccount() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bind_ali_pay, null);
        view.findViewById(R.id.right_close).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        view.findViewById(R.id.dx_b_yes).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            Intent intent = new Intent(context, BindAliPayActivity.class);
            intent.putExtra("rebind", false);
            startActivity(intent);
        });
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * Sheet for a bound account. It shows the account, offers unbinding behind a
     * ConfirmUnbindAliPayDialog, and offers a rebind that opens BindAliPayActivity with "rebind"
     * true.
     */
    private void aliPayAccountInfo() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ali_pay_info, null);
        view.findViewById(R.id.right_close).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        TextView account = view.findViewById(R.id.ali_pay_account);
        account.setText(aliPayAccount);
        view.findViewById(R.id.unbind).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            // Unbinding runs only from this confirm dialog's callback, after the info sheet has
            // already been dismissed.
            new ConfirmUnbindAliPayDialog(this, new ConfirmUnbindAliPayDialog.IUnbindCallback() {
                @Override
                public void unbind() {
                    unbindAliPayAccount();
                }
            }).show();
        });
        view.findViewById(R.id.dx_b_yes).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            Intent intent = new Intent(context, BindAliPayActivity.class);
            intent.putExtra("rebind", true);
            startActivity(intent);
        });
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * Posts the unbind for a logged-in user. On code 0 it shows a success toast and refreshes
     * through getWithdrawalInfo, so the account field and label follow the server's new data.
     */
    private void unbindAliPayAccount() {
        LoadingDialogUtil.getInstance().showLoadingDialog(context, getString(R.string.loading_unbinding_account));
        if(SpUtil.isLogin()) {
            App.getApi().POST_unbindAliPayAccount(SpUtil.getUserId())
                    .compose(RxApiThread.convert())
                    .subscribe(baseData -> {
                        LogUtil.i(baseData.toString());
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                        if(baseData.getCode() == 0) {
                            TToast.show(this, "解除绑定成功");
                            getWithdrawalInfo();
                        } else {
                            TToast.show(this, baseData.getMsg());
                        }
                    }, throwable -> {
                        LoadingDialogUtil.getInstance().closeLoadingDialog();
                        LogUtil.e(throwable.getMessage());
                    });
        }
    }

    private void withdrawal() {
        // Null means nothing was picked, and negative values are rejected too, while zero passes
        // this check. The Alipay row is deselected before returning.
        if(withdrawalAmount == null || withdrawalAmount < 0) {
            aliPaySel.setSelected(false);
            ToastUtil.show(this, "请选择提现金额");
            return;
        }
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_withdrawal, null);
        view.findViewById(R.id.right_close).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        TextView amount = view.findViewById(R.id.withdrawal_amount);
        // The sheet shows the chosen amount and the bound account so both can be checked before
        // confirming.
        amount.setText(KUtil.INSTANCE.stripTrailingZeros(withdrawalAmount));
        TextView account = view.findViewById(R.id.ali_pay_account);
        account.setText(aliPayAccount);

        view.findViewById(R.id.dx_b_cancel).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        // The lambda reads withdrawalAmount when confirm is tapped, not when the sheet was built,
        // so the value sent is whatever the field holds at that moment.
        view.findViewById(R.id.dx_b_yes).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            LoadingDialogUtil.getInstance().showLoadingDialog(context, "提现中...");
            if(SpUtil.isLogin()) {
                App.getApi().POST_withdrawal(SpUtil.getUserId(), withdrawalAmount)
                        .compose(RxApiThread.convert())
                        .subscribe(baseData -> {
                            LogUtil.i(baseData.toString());
                            LoadingDialogUtil.getInstance().closeLoadingDialog();
                            // On success the success sheet opens and the info is reloaded, which
                            // updates the balance and clears the row selection.
                            if(baseData.getCode() == 0) {
                                withdrawalSuccess();
                                getWithdrawalInfo();
                            } else {
                                TToast.show(this, baseData.getMsg());
                            }
                        }, throwable -> {
                            LoadingDialogUtil.getInstance().closeLoadingDialog();
                            LogUtil.e(throwable.getMessage());
                        });
            }
        });
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    /**
     * Confirmation-only sheet; both buttons just dismiss it.
     */
    private void withdrawalSuccess() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_withdrawal_success, null);
        view.findViewById(R.id.right_close).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        view.findViewById(R.id.dx_b_yes).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    private void withdrawalRules() {
        // Fetches the rules text from the agreement endpoint and shows it in a
        // WithdrawalRulesDialog. No loading dialog is shown, and errors are only logged.
        App.getApi().GET_agreement(5)
                .compose(RxApiThread.convert())
                .subscribe(baseData -> {
                    if (baseData.getCode() == 0) {
                        new WithdrawalRulesDialog(this, baseData.getData().getContent()).show();
                    } else {
                        TToast.show(this, baseData.getMsg());
                    }
                }, throwable -> {
                    LogUtil.e(throwable.getMessage());
                });
    }

    /**
     * Spaces a three-column grid with 10 dp under every row but the last, and 5 dp on inner sides
     * only. Neighbouring columns end up 10 dp apart while the outer edges stay flush.
     */
    private RecyclerView.ItemDecoration itemsDivider() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                int itemPosition = parent.getChildAdapterPosition(view);
                int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
                // number of rows in a three-column grid
                int len = count % 3 == 0 ? count / 3 : count / 3 + 1;
                // For example, 7 items give len 3. Position 6 is in row 6/3+1 = 3 and gets no
                // bottom gap, while position 4, in row 2, gets 10 dp.
                boolean lastItem = len == (itemPosition / 3) + 1;
                if (!lastItem) {
                    outRect.bottom = UIUtils.dp2px(context, 10f);
                }
                // The column is the position mod 3. For RecyclerView.NO_POSITION (-1), Java's -1 %
                // 3 is -1, so no case matches and no side offsets are set.
                switch (itemPosition % 3) {
                    case 0:
                        outRect.left = 0;
                        outRect.right = UIUtils.dp2px(context,5f);
                        break;
                    case 1:
                        outRect.left = UIUtils.dp2px(context,5f);
                        outRect.right = UIUtils.dp2px(context,5f);
                        break;
                    case 2:
                        outRect.left = UIUtils.dp2px(context,5f);
                        outRect.right = 0;
                        break;
                }
            }
        };
    }

}
