/*
 * Carries the fields of a registration form between Android components as a Parcelable, optionally
 * seeded from a WxInfoModel. Values are set piecemeal through setters; writeToParcel then flattens
 * the whole object, and the Parcel constructor, reached through CREATOR, rebuilds it. Fields
 * without an initializer stay null until they are set.
 */
package com.evtavik.skbapp.register.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 注册信息实体类
 */
public class RegisterModel implements Parcelable {

    private String u_xb = "1";//	(0女，1男，2，其他)
    private String u_pwd = "123456";//	密码(微信登录无此项)
    private String u_cityshi;
    private String u_city;
    private String u_sj;
    private String u_citys;

    public String getU_pwd() {
        return u_pwd;
    }

    public void setU_pwd(String u_pwd) {
        this.u_pwd = u_pwd;
    }

    public String getU_citys() {
        return u_citys;
    }

    public void setU_citys(String u_citys) {
        this.u_citys = u_citys;
    }

    public String getU_cityshi() {
        return u_cityshi;
    }

    public void setU_cityshi(String u_cityshi) {
        this.u_cityshi = u_cityshi;
    }

    public String getU_city() {
        return u_city;
    }

    public void setU_city(String u_city) {
        this.u_city = u_city;
    }

    public String getU_sj() {
        return u_sj;
    }

    public void setU_sj(String u_sj) {
        this.u_sj = u_sj;
    }

    public static Creator<RegisterModel> getCREATOR() {
        return CREATOR;
    }
    /**
     * These four fields are the ones filled from a WxInfoModel by the copying constructor.
     */
    private String openid;
    private String u_meiming;
    private String u_nuid;
    private String u_touxiang;

    public RegisterModel() {
    }

    /**
     * Copies only openid, u_meiming, u_nuid and u_touxiang; every other field keeps its
     * initializer value or stays null. A null argument throws at the first call.
     */
    public RegisterModel(WxInfoModel wxInfoModel) {
        setOpenid(wxInfoModel.getOpenid());
        setU_meiming(wxInfoModel.getU_meiming());
        setU_nuid(wxInfoModel.getU_nuid());
        setU_touxiang(wxInfoModel.getU_touxiang());
    }

    /**
     * Reads the ten strings in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field in one method but not the other shifts every later value into the wrong
     * field.
     */
    protected RegisterModel(Parcel in) {
        openid = in.readString();
        u_xb = in.readString();
        u_meiming = in.readString();
        u_nuid = in.readString();
        u_touxiang = in.readString();
        u_pwd = in.readString();
        u_citys = in.readString();
        u_cityshi = in.readString();
        u_city = in.readString();
        u_sj = in.readString();
    }

    /**
     * The platform uses this to rebuild instances from a Parcel; newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<RegisterModel> CREATOR = new Creator<RegisterModel>() {
        @Override
        public RegisterModel createFromParcel(Parcel in) {
            return new RegisterModel(in);
        }

        @Override
        public RegisterModel[] newArray(int size) {
            return new RegisterModel[size];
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
        // Zero tells the platform that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writes a null string and reads it back as null, so unset fields survive the round
        // trip.
        dest.writeString(openid);
        dest.writeString(u_xb);
        dest.writeString(u_meiming);
        dest.writeString(u_nuid);
        dest.writeString(u_touxiang);
        dest.writeString(u_pwd);
        dest.writeString(u_citys);
        dest.writeString(u_cityshi);
        dest.writeString(u_city);
        dest.writeString(u_sj);
    }
}
