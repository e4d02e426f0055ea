/*
 * Models the reply to login and account requests: a result code and message, and a ListBean
 * holding the session token and user id, profile fields each paired with an edit flag, bound
 * accounts paired with change flags, coin and cash figures, and banner entries. code, data and
 * nickname have setters and is_new_user is a public field; everything else is read through
 * getters.
 */
package com.news.nexafeed.entry;

import java.util.List;

/**
 * The login, bind and user-info reply; saved whole under "user_info".
 */
public class LoginData {

    private int code;
    private String msg;
    private ListBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public ListBean getData() {
        return data;
    }

    public void setData(ListBean data) {
        this.data = data;
    }

    /**
     * phone, wechat and tiktok are the bound accounts ("" when none); the *State flags say
     * whether that binding may be changed now, and the *EditStatus flags the same for the
     * profile fields.
     */
    public static class ListBean {

        private String session_token;
        private String user_id;
        /**
         * Public field with no getter, read and written directly.
         */
        public boolean is_new_user;
        private String nickname;
        private String avatar;
        /**
         * Coins and the cash amount are held as text, so callers must parse them before doing
         * arithmetic.
         */
        private String coins;
        private String amount;
        private List<BannerBean> bannerList;
        private String desc;
        /**
         * Boxed, so it can be null (its default), and unboxing it to an int would then throw.
         */
        private Integer gender;
        private String birthday;
        private String area;
        /**
         * Each *EditStatus flag pairs with the profile field of the same stem; their getters are
         * named get rather than is.
         */
        private boolean avatarEditStatus;
        private boolean nicknameEditStatus;
        private boolean descEditStatus;
        private boolean genderEditStatus;
        private boolean birthdayEditStatus;
        private boolean areaEditStatus;
        private String phone;
        private String wechat;
        private String tiktok;
        private boolean phoneState;
        private boolean wechatState;
        private boolean tiktokState;

        public String getSession_token() {
            return session_token;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * The only setter in ListBean, so a rename can be applied to the held object without a new
         * reply.
         */
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCoins() {
            return coins;
        }

        public String getAmount() {
            return amount;
        }

        /**
         * Returns the held list itself, so changes made through it affect this object.
         */
        public List<BannerBean> getBannerList() {
            return bannerList;
        }

        public String getDesc() {
            return desc;
        }

        public Integer getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getArea() {
            return area;
        }

        public boolean getAvatarEditStatus() {
            return avatarEditStatus;
        }

        public boolean getNicknameEditStatus() {
            return nicknameEditStatus;
        }

        public boolean getDescEditStatus() {
            return descEditStatus;
        }

        public boolean getGenderEditStatus() {
            return genderEditStatus;
        }

        public boolean getBirthdayEditStatus() {
            return birthdayEditStatus;
        }

        public boolean getAreaEditStatus() {
            return areaEditStatus;
        }

        public String getPhone() {
            return phone;
        }

        public String getWechat() {
            return wechat;
        }

        public String getTiktok() {
            return tiktok;
        }

        public boolean getPhoneState() {
            return phoneState;
        }

        public boolean getWechatState() {
            return wechatState;
        }

        public boolean getTiktokState() {
            return tiktokState;
        }
    }

    /**
     * One banner: the image to show and the link attached to it, both plain strings.
     */
    public static class BannerBean {

        private String imageUrl;
        private String jumpUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
