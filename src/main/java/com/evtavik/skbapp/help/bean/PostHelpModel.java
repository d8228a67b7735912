/*
 * Carries the fields of a help post being composed, all as Strings except the int s_topdays, and
 * lets the whole object travel in a Parcel. writeToParcel writes the twelve fields in declaration
 * order, and the Parcel constructor reads them back in that same order. CREATOR ties the two
 * together, and getCREATOR returns that same instance.
 */
package com.evtavik.skbapp.help.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PostHelpModel implements Parcelable {

    /**
     * A fixed string equal to the class's simple name; nothing in this class reads it.
     */
    public static final String POST_HELP_TAG = "PostHelpModel";

    private String s_name;  //主题
    private String s_text; //描述
    private String s_fid;  //搜客id
    private String s_fig; //图片
    /**
     * Only the no-arg constructor keeps "3"; the Parcel constructor replaces it with whatever was
     * written, including null.
     */
    private String s_type = "3"; //类型,默认3
    private String s_jd;  //经度
    private String s_wd;  //纬度
    private String s_dz;  //大致地点
    private String s_date; //开始时间
    private String e_date; //结束时间
    /**
     * A primitive, so it is 0 until set, while the other fields start as null.
     */
    private int s_topdays; //置顶天数
    private String s_topif; //是否需要置顶


    /**
     * Starts with every field null except s_type, which is "3", and s_topdays, which is 0.
     */
    public PostHelpModel() {
    }

    public int getS_topdays() {
        return s_topdays;
    }

    public void setS_topdays(int s_topdays) {
        this.s_topdays = s_topdays;
    }

    public String getS_topif() {
        return s_topif;
    }

    public void setS_topif(String s_topif) {
        this.s_topif = s_topif;
    }

    /**
     * Returns the same static CREATOR instance as the field below.
     */
    public static Creator<PostHelpModel> getCREATOR() {
        return CREATOR;
    }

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

    public String getS_date() {
        return s_date;
    }

    public void setS_date(String s_date) {
        this.s_date = s_date;
    }

    public String getE_date() {
        return e_date;
    }

    public void setE_date(String e_date) {
        this.e_date = e_date;
    }

    /**
     * Returns 0 because the object holds only Strings and one int.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the twelve fields in declaration order, not in the order of the getters. Every line
     * must match the Parcel constructor one for one, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.s_name);
        dest.writeString(this.s_text);
        dest.writeString(this.s_fid);
        dest.writeString(this.s_fig);
        dest.writeString(this.s_type);
        dest.writeString(this.s_jd);
        dest.writeString(this.s_wd);
        dest.writeString(this.s_dz);
        dest.writeString(this.s_date);
        dest.writeString(this.e_date);
        // The only int in the sequence: it is the eleventh value, between e_date and s_topif, so
        // the reader must call readInt at that point.
        dest.writeInt(this.s_topdays);
        dest.writeString(this.s_topif);
    }

    /**
     * Reads in exactly the write order. For example, with s_name "a", s_type "3" and s_topdays 2
     * written, the first readString gives "a", the fifth gives "3" and the readInt after e_date
     * gives 2.
     */
    protected PostHelpModel(Parcel in) {
        this.s_name = in.readString();
        this.s_text = in.readString();
        this.s_fid = in.readString();
        this.s_fig = in.readString();
        this.s_type = in.readString();
        this.s_jd = in.readString();
        this.s_wd = in.readString();
        this.s_dz = in.readString();
        this.s_date = in.readString();
        this.e_date = in.readString();
        this.s_topdays = in.readInt();
        this.s_topif = in.readString();
    }

    /**
     * The static CREATOR field that Android looks up to rebuild PostHelpModel objects from a
     * Parcel.
     */
    public static final Creator<PostHelpModel> CREATOR = new Creator<PostHelpModel>() {
        @Override
        public PostHelpModel createFromParcel(Parcel source) {
            return new PostHelpModel(source);
        }

        @Override
        public PostHelpModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new PostHelpModel[size];
        }
    };
}
