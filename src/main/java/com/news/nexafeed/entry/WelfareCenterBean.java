/*
 * Models a response made of a code, a message and a data object that holds one summary entry. The
 * entry carries coins, convertible cash, sign-in status, and share and ad-watch counters. All
 * three levels implement Serializable, so the response can be passed whole. The beans only store
 * values.
 */
package com.news.nexafeed.entry;

import java.io.Serializable;

public class WelfareCenterBean implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // DataBean defines no toString, so data appears as a class name and hash rather than as
        // its fields.
        return "ConfigBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean implements Serializable {
        /**
         * Holds a single ListItemBean, not a list, so callers read the entry directly; it is null
         * until set.
         */
        private ListItemBean lists;

        public ListItemBean getLists() {
            return lists;
        }

        public void setLists(ListItemBean lists) {
            this.lists = lists;
        }

        public static class ListItemBean implements Serializable {

            private int coins;
            /**
             * A double, so cash amounts keep fractions but carry binary rounding: 0.1 plus 0.2
             * gives 0.30000000000000004.
             */
            private double convertible_cash;
            /**
             * The accessors are isIs_sign_tody and setIs_sign_tody, following the field name as it
             * stands; an unset value reads false.
             */
            private boolean is_sign_tody;
            /**
             * share_received and share_total_times are stored separately; nothing keeps received
             * at or below total.
             */
            private int share_received;
            private int share_total_times;
            /**
             * Unset ints read 0, so an entry built without these values reports zero ad watches.
             */
            private int watch_ads_complet;
            private int watch_ads_times;
            private int watch_vido_coin;

            public int getCoins() {
                return coins;
            }

            public void setCoins(int coins) {
                this.coins = coins;
            }

            public boolean isIs_sign_tody() {
                return is_sign_tody;
            }

            public void setIs_sign_tody(boolean is_sign_tody) {
                this.is_sign_tody = is_sign_tody;
            }

            public int getShare_received() {
                return share_received;
            }

            public void setShare_received(int share_received) {
                this.share_received = share_received;
            }

            public int getShare_total_times() {
                return share_total_times;
            }

            public void setShare_total_times(int share_total_times) {
                this.share_total_times = share_total_times;
            }

            public int getWatch_vido_coin() {
                return watch_vido_coin;
            }

            public void setWatch_vido_coin(int watch_vido_coin) {
                this.watch_vido_coin = watch_vido_coin;
            }

            public int getWatch_ads_complet() {
                return watch_ads_complet;
            }

            public void setWatch_ads_complet(int watch_ads_complet) {
                this.watch_ads_complet = watch_ads_complet;
            }

            public int getWatch_ads_times() {
                return watch_ads_times;
            }

            public void setWatch_ads_times(int watch_ads_times) {
                this.watch_ads_times = watch_ads_times;
            }

            public double getConvertible_cash() {
                return convertible_cash;
            }

            public void setConvertible_cash(double convertible_cash) {
                this.convertible_cash = convertible_cash;
            }
        }
    }
}
