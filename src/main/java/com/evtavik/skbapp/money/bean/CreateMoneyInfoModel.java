/*
 * Holds eleven string fields with getters and setters and makes them Parcelable so an instance can
 * be passed between Android components. writeToParcel and the Parcel constructor together form the
 * serialization, writing and reading the fields in one fixed order. CREATOR is the entry point
 * Android uses to rebuild an instance from a parcel.
 */
package com.evtavik.skbapp.money.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateMoneyInfoModel implements Parcelable {
    /**
     * Two tags with values "1" and "2". They are not tied to any field in this class, so their
     * meaning lies with the code that compares against them.
     */
    public static final String INTERNET_TAG = "1";
    public static final String UNDER_LINE_TAG = "2";

    /**
     * Every field is a String, including s_mony and e_date, so no number or date parsing happens
     * here. Null values round-trip through the parcel as null.
     */
    private String s_name;
    private String s_text;
    private String s_mony;
    private String s_fid;
    private String s_fig;
    private String s_type;
    private String s_jd;
    private String s_wd;
    private String s_dz;
    private String e_date;
    private String s_b;

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getS_text() {
        return s_text;
    }

    public void setS_text(String s_text) {
        this.s_text = s_text;
    }

    public String getS_mony() {
        return s_mony;
    }

    public void setS_mony(String s_mony) {
        this.s_mony = s_mony;
    }

    public String getS_fid() {
        return s_fid;
    }

    public void setS_fid(String s_fid) {
        this.s_fid = s_fid;
    }

    public String getS_fig() {
        return s_fig;
    }

    public void setS_fig(String s_fig) {
        this.s_fig = s_fig;
    }

    public String getS_type() {
        return s_type;
    }

    public void setS_type(String s_type) {
        this.s_type = s_type;
    }

    public String getS_jd() {
        return s_jd;
    }

    public void setS_jd(String s_jd) {
        this.s_jd = s_jd;
    }

    public String getS_wd() {
        return s_wd;
    }

    public void setS_wd(String s_wd) {
        this.s_wd = s_wd;
    }

    public String getS_dz() {
        return s_dz;
    }

    public void setS_dz(String s_dz) {
        this.s_dz = s_dz;
    }

    public String getE_date() {
        return e_date;
    }

    public void setE_date(String e_date) {
        this.e_date = e_date;
    }

    public String getS_b() {
        return s_b;
    }

    public void setS_b(String s_b) {
        this.s_b = s_b;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.s_name);
        dest.writeString(this.s_text);
        dest.writeString(this.s_mony);
        dest.writeString(this.s_fid);
        dest.writeString(this.s_fig);
        dest.writeString(this.s_type);
        dest.writeString(this.s_jd);
        dest.writeString(this.s_wd);
        dest.writeString(this.s_dz);
        dest.writeString(this.e_date);
        dest.writeString(this.s_b);
    }

    /**
     * Leaves every field null until its setter is called.
     */
    public CreateMoneyInfoModel() {
    }

    protected CreateMoneyInfoModel(Parcel in) {
        this.s_name = in.readString();
        this.s_text = in.readString();
        this.s_mony = in.readString();
        this.s_fid = in.readString();
        this.s_fig = in.readString();
        this.s_type = in.readString();
        this.s_jd = in.readString();
        this.s_wd = in.readString();
        this.s_dz = in.readString();
        this.e_date = in.readString();
        this.s_b = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<CreateMoneyInfoModel> CREATOR = new Parcelable.Creator<CreateMoneyInfoModel>() {
        @Override
        public CreateMoneyInfoModel createFromParcel(Parcel source) {
            return new CreateMoneyInfoModel(source);
        }

        @Override
        public CreateMoneyInfoModel[] newArray(int size) {
            return new CreateMoneyInfoModel[size];
        }
    };
}
