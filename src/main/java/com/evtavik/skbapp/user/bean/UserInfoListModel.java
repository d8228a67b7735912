/*
 * Builds a fixed list of six profile rows from the AccountUtils singleton once, at construction.
 * Each row pairs a row type, a title and a hint. Changes to the account made later are not
 * reflected until a new instance is built.
 */
package com.evtavik.skbapp.user.bean;

import android.text.TextUtils;

import com.evtavik.skbapp.util.AccountUtils;

import java.util.ArrayList;
import java.util.List;

public class UserInfoListModel {
    /**
     * Row-type codes, distinct so a consumer can tell the single FACE_CODE row from the five
     * TEXT_CODE rows.
     */
    public static final int FACE_CODE = 10;
    public static final int TEXT_CODE = 11;

    List<UserInfoBean> list = new ArrayList<>();

    public UserInfoListModel() {
        initData();
    }

    /**
     * Returns the model's own list, not a copy, so callers that add or remove items change this
     * model.
     */
    public List<UserInfoBean> getList() {
        return list;
    }

    private void initData() {
        AccountUtils account = AccountUtils.getInstance();
        // The first row always has an empty hint; only its type sets it apart.
        list.add(new UserInfoBean(FACE_CODE, "头像", ""));
        list.add(new UserInfoBean(TEXT_CODE, "昵称", TextUtils.isEmpty(account.getUserName()) ? "请选择" : account.getUserName()));
        // initSex runs only when the sex value is non-empty, so its switch never receives null.
        list.add(new UserInfoBean(TEXT_CODE, "性别", TextUtils.isEmpty(account.getSex()) ? "请选择" : initSex(account)));
        list.add(new UserInfoBean(TEXT_CODE, "生日", TextUtils.isEmpty(account.getBirthDay()) ? "请选择" : account.getBirthDay()));
        list.add(new UserInfoBean(TEXT_CODE, "我的支付宝", TextUtils.isEmpty(account.getAlipayAccount()) ? "请设置" : account.getAlipayAccount()));
        // The placeholder shows only when both bank name and account are empty; otherwise the two
        // are joined with one space, so a name "X" with an empty account gives "X ".
        list.add(new UserInfoBean(TEXT_CODE, "我的银行卡", TextUtils.isEmpty(account.getBankName()) && TextUtils.isEmpty(account.getBankAccount()) ? "请设置" : account.getBankName() + " " + account.getBankAccount()));
    }

    /**
     * Maps "1" to "男" and "2" to "女"; any other non-empty code, such as "0", falls to "不限".
     */
    private String initSex(AccountUtils account) {
        String sex;
        switch (account.getSex()) {
            case "1":
                sex = "男";
                break;
            case "2":
                sex = "女";
                break;
            default:
                sex = "不限";
                break;
        }
        return sex;
    }

    public static class UserInfoBean {
        private int type;
        private String title;
        private String hint;

        /**
         * Parameters are stored hint before title; the order is harmless since each setter writes
         * only its own field.
         */
        public UserInfoBean(int type, String title, String hint) {
            setType(type);
            setHint(hint);
            setTitle(title);
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }
    }
}
