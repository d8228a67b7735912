/*
 * Holds one order's fields as text and carries them between Android components as a Parcelable.
 * Callers set the account, payment and amount fields through setters, then call setTotal_mony to
 * derive the total from the two amounts. writeToParcel and the Parcel constructor move all eight
 * fields in one shared order.
 */
package com.evtavik.skbapp.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 订单信息
 */
public class OrderInfoModel implements Parcelable {

    /**
     * Tag values repeat: 1, 2, 3, 4 and 5 each appear under two names, so a stored value alone
     * does not tell which of its two tags was used.
     */
    public static final String ORDER_SEND_RED_PACKET_TAG = "1";     //发表红包
    public static final String ORDER_ALIPAY_TAG = "1";              //支付宝充值
    public static final String ORDER_WX_TAG = "2";                  //微信充值
    public static final String ORDER_BWX_TAG = "5";                 //微信充值
    public static final String ORDER_BALIPAY_TAG = "4";                 //支付宝充值
    public static final String ORDER_RECOGNIZE_TAG = "4";           //商家认证
    public static final String ORDER_RECHARGE_TAG = "2";            //会员充值
    public static final String ORDER_BALANCE_TAG = "3";             //金额付款
    public static final String ORDER_MONEY_TAG = "3";               //红包打赏
    public static final String ORDER_HELP_TAG = "5";                //帮助中心

    /**
     * Amounts are kept as String rather than numbers, so nothing checks them until setTotal_mony
     * parses them.
     */
    private String u_id;
    private String u_fig;
    private String p_id;
    private String o_play;
    private String o_lmony;//余额付款
    private String o_mony;//实际付款
    /**
     * Apart from the Parcel constructor, only setTotal_mony writes this field; there is no setter
     * that takes a value.
     */
    private String total_mony;
    private String p_type;

    public String getP_type() {
        return p_type;
    }

    public void setP_type(String p_type) {
        this.p_type = p_type;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getU_fig() {
        return u_fig;
    }

    public void setU_fig(String u_fig) {
        this.u_fig = u_fig;
    }

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getO_play() {
        return o_play;
    }

    public void setO_play(String o_play) {
        this.o_play = o_play;
    }

    public String getO_lmony() {
        return o_lmony;
    }

    public void setO_lmony(String o_lmony) {
        this.o_lmony = o_lmony;
    }

    public String getO_mony() {
        return o_mony;
    }

    public void setO_mony(String o_mony) {
        this.o_mony = o_mony;
    }

    public String getTotal_mony() {
        return total_mony;
    }

    /**
     * Takes no argument and sums o_lmony and o_mony, so set both first; "2.5" and "7.5" give
     * "10.0", "0.1" and "0.2" give "0.3" (summed as decimals, not binary doubles). A null amount
     * throws NullPointerException and non-numeric text throws NumberFormatException. total_mony
     * stays null until this runs.
     */
    public void setTotal_mony() {
        // doubleValue followed by String.valueOf gives Java's double text form: "0.10" and "0.20"
        // give "0.3" with the trailing zero dropped, and a total of 10,000,000 or more comes out
        // in exponent form, so "9999999.5" and "0.5" give "1.0E7".
        this.total_mony = String.valueOf(new BigDecimal(getO_lmony()).add(new BigDecimal(getO_mony())).doubleValue());
    }

    public OrderInfoModel() {
    }

    /**
     * Returns 0 because only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight strings in field order, and the Parcel constructor reads them back in the same
     * order. total_mony travels as already computed, so the rebuilt copy does not need
     * setTotal_mony again.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.u_id);
        dest.writeString(this.u_fig);
        dest.writeString(this.p_id);
        dest.writeString(this.o_play);
        dest.writeString(this.o_lmony);
        dest.writeString(this.o_mony);
        dest.writeString(this.total_mony);
        dest.writeString(this.p_type);
    }

    protected OrderInfoModel(Parcel in) {
        this.u_id = in.readString();
        this.u_fig = in.readString();
        this.p_id = in.readString();
        this.o_play = in.readString();
        this.o_lmony = in.readString();
        this.o_mony = in.readString();
        this.total_mony = in.readString();
        this.p_type = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR so Android can rebuild the order from a Parcel.
     */
    public static final Parcelable.Creator<OrderInfoModel> CREATOR = new Parcelable.Creator<OrderInfoModel>() {
        @Override
        public OrderInfoModel createFromParcel(Parcel source) {
            return new OrderInfoModel(source);
        }

        @Override
        public OrderInfoModel[] newArray(int size) {
            return new OrderInfoModel[size];
        }
    };
}
