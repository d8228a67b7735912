/*
 * Carries a flat set of fields through Android Parcels: writeToParcel writes every field in one
 * fixed order, and the protected constructor, reached through CREATOR, reads them back in that
 * order. No value is derived; every field passes unchanged through its getter and setter.
 */
package com.evtavik.skbapp.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RedPacketInfoModel implements Parcelable {
    /**
     * Unlike the String f_gs in RedPacketDetailModel's rows, f_gs here is an int and is parcelled
     * with writeInt.
     */
    private String f_id;
    private int f_gs;
    private double f_mony;
    private String f_ms;
    private String f_url;
    private String f_fig;
    private String f_city;
    private String f_jd;
    private String f_wd;
    private String f_address;
    private String f_b;
    /**
     * f_hbtype and f_xb come last in the parcel even though their accessors sit first in the
     * class; writeToParcel alone sets the order.
     */
    private int f_hbtype;
    private String f_xb;

    public int getF_hbtype() {
        return f_hbtype;
    }

    public String getF_xb() {
        return f_xb;
    }

    public void setF_xb(String f_xb) {
        this.f_xb = f_xb;
    }

    public void setF_hbtype(int f_hbtype) {
        this.f_hbtype = f_hbtype;
    }

    public String getF_id() {
        return f_id;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }

    public int getF_gs() {
        return f_gs;
    }

    public void setF_gs(int f_gs) {
        this.f_gs = f_gs;
    }

    public double getF_mony() {
        return f_mony;
    }

    public void setF_mony(double f_mony) {
        this.f_mony = f_mony;
    }

    public String getF_ms() {
        return f_ms;
    }

    public void setF_ms(String f_ms) {
        this.f_ms = f_ms;
    }

    public String getF_url() {
        return f_url;
    }

    public void setF_url(String f_url) {
        this.f_url = f_url;
    }

    public String getF_fig() {
        return f_fig;
    }

    public void setF_fig(String f_fig) {
        this.f_fig = f_fig;
    }

    public String getF_city() {
        return f_city;
    }

    public void setF_city(String f_city) {
        this.f_city = f_city;
    }

    public String getF_jd() {
        return f_jd;
    }

    public void setF_jd(String f_jd) {
        this.f_jd = f_jd;
    }

    public String getF_wd() {
        return f_wd;
    }

    public void setF_wd(String f_wd) {
        this.f_wd = f_wd;
    }

    public String getF_address() {
        return f_address;
    }

    public void setF_address(String f_address) {
        this.f_address = f_address;
    }

    public String getF_b() {
        return f_b;
    }

    public void setF_b(String f_b) {
        this.f_b = f_b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is f_id, f_gs as int, f_mony as double, then strings through f_b, then f_hbtype as
     * int and f_xb. Reordering one side without the other shifts every later read, and a type
     * mismatch such as writeInt read back with readString corrupts the rest of the object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.f_id);
        dest.writeInt(this.f_gs);
        dest.writeDouble(this.f_mony);
        dest.writeString(this.f_ms);
        dest.writeString(this.f_url);
        dest.writeString(this.f_fig);
        dest.writeString(this.f_city);
        dest.writeString(this.f_jd);
        dest.writeString(this.f_wd);
        dest.writeString(this.f_address);
        dest.writeString(this.f_b);
        dest.writeInt(this.f_hbtype);
        dest.writeString(this.f_xb);
    }

    /**
     * Leaves strings null and numbers at zero until the setters run.
     */
    public RedPacketInfoModel() {
    }

    protected RedPacketInfoModel(Parcel in) {
        this.f_id = in.readString();
        this.f_gs = in.readInt();
        this.f_mony = in.readDouble();
        this.f_ms = in.readString();
        this.f_url = in.readString();
        this.f_fig = in.readString();
        this.f_city = in.readString();
        this.f_jd = in.readString();
        this.f_wd = in.readString();
        this.f_address = in.readString();
        this.f_b = in.readString();
        this.f_hbtype = in.readInt();
        this.f_xb = in.readString();
    }

    /**
     * Parcel-based APIs use this public static field to rebuild instances through the protected
     * constructor; newArray returns an array of the given length with every slot null.
     */
    public static final Creator<RedPacketInfoModel> CREATOR = new Creator<RedPacketInfoModel>() {
        @Override
        public RedPacketInfoModel createFromParcel(Parcel source) {
            return new RedPacketInfoModel(source);
        }

        @Override
        public RedPacketInfoModel[] newArray(int size) {
            return new RedPacketInfoModel[size];
        }
    };
}
