package com.news.nexafeed.entry;

import java.util.List;

/**
 * The cash balance in yuan, the amounts that may be withdrawn, and the bound Alipay account
 * ("" when none).
 */
public class WithdrawalInfoData {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private Double balance;
        private List<Double> withdrawAmounts;
        private String alipayAccount;

        public Double getBalance() {
            return balance;
        }

        public List<Double> getWithdrawAmounts() {
            return withdrawAmounts;
        }

        public String getAlipayAccount() {
            return alipayAccount;
        }
    }
}
