/*
 * Holds five profile strings and passes them between Android components as a Parcelable;
 * RegisterModel's copying constructor reads four of them. writeToParcel flattens the fields, and
 * the Parcel constructor, reached through CREATOR, restores them.
 */
package com.evtavik.skbapp.register.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信信息 实体类
 */
public class WxInfoModel implements Parcelable {
    private String openid;
    /**
     * Starts at "1", the same default that RegisterModel gives its own u_xb.
     */
    private String u_xb = "1";
    private String u_meiming;
    private String u_nuid;
    private String u_touxiang;

    public WxInfoModel() {
    }

    /**
     * Reads the five strings in the same order that writeToParcel writes them, so the two methods
     * must always change together.
     */
    protected WxInfoModel(Parcel in) {
        openid = in.readString();
        u_xb = in.readString();
        u_meiming = in.readString();
        u_nuid = in.readString();
        u_touxiang = in.readString();
    }

    public static final Creator<WxInfoModel> CREATOR = new Creator<WxInfoModel>() {
        @Override
        public WxInfoModel createFromParcel(Parcel in) {
            return new WxInfoModel(in);
        }

        @Override
        public WxInfoModel[] newArray(int size) {
            return new WxInfoModel[size];
        }
    };

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getU_xb() {
        return u_xb;
    }

    public void setU_xb(String u_xb) {
        this.u_xb = u_xb;
    }

    public String getU_meiming() {
        return u_meiming;
    }

    public void setU_meiming(String u_meiming) {
        this.u_meiming = u_meiming;
    }

    public String getU_nuid() {
        return u_nuid;
    }

    public void setU_nuid(String u_nuid) {
        this.u_nuid = u_nuid;
    }

    public String getU_touxiang() {
        return u_touxiang;
    }

    public void setU_touxiang(String u_touxiang) {
        this.u_touxiang = u_touxiang;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as null and restored as null by the Parcel constructor.
        dest.writeString(openid);
        dest.writeString(u_xb);
        dest.writeString(u_meiming);
        dest.writeString(u_nuid);
        dest.writeString(u_touxiang);
    }
}
