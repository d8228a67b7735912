/*
 * Holds one list response: a status code, a message and a DataSet whose Table is a list of
 * MoneyInfoBean rows. getData reaches through DataSet to that list. Each row carries 44 fields,
 * mostly strings, and is Parcelable. writeToParcel and the Parcel constructor must stay in step,
 * field by field, so a row can be rebuilt through CREATOR. The int constants give two separate
 * pairs of codes. Their values overlap, so a bare 1 or 2 only has meaning once the caller knows
 * which pair it belongs to.
 */
package com.evtavik.skbapp.money.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain holder with getters and setters. Nothing here checks that status, message and DataSet
 * agree with each other, so callers must read status themselves before trusting the list.
 */
public class MoneyListModel {
    /**
     * 附近的推广
     */
    public static final int NEAR_CODE = 1;
    /**
     * 最佳推广
     */
    public static final int MONEY_BEST_CODE = 2;
    /**
     * 线上推广
     */
    public static final int ONLINE_CODE = 1;
    /**
     * 线下推广
     */
    public static final int UNDER_CODE = 2;

    /**
     * Stays 0 until set, so a response that never filled it looks the same as one that sent 0.
     */
    private int status;
    private String message;
    /**
     * Null until setDataSet is called. getData depends on it being set.
     */
    private DataSetBean DataSet;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataSetBean getDataSet() {
        return DataSet;
    }

    public void setDataSet(DataSetBean dataSet) {
        DataSet = dataSet;
    }

    /**
     * Goes through two levels with no null check. If DataSet was never set, this throws
     * NullPointerException. If setTable(null) was called, it returns null. Otherwise it returns
     * the live list, so adding to or removing from the result changes this model.
     */
    public List<DataSetBean.MoneyInfoBean> getData() {
        return getDataSet().getTable();
    }

    /**
     * Wraps the row list one level down, so the outer model reaches the rows only through DataSet.
     */
    public static class DataSetBean {
        /**
         * Starts as an empty ArrayList. A DataSetBean whose table was never set therefore yields
         * an empty list instead of null.
         */
        private List<MoneyInfoBean> Table = new ArrayList<>();

        public List<MoneyInfoBean> getTable() {
            return Table;
        }

        /**
         * Replaces the list reference without copying it. Passing null undoes the empty-list
         * default.
         */
        public void setTable(List<MoneyInfoBean> table) {
            Table = table;
        }

        /**
         * One row of the list. It implements Parcelable so a row can be written to a Parcel and
         * rebuilt from one. The order of fields in writeToParcel and in MoneyInfoBean(Parcel) is
         * the whole wire format.
         */
        public static class MoneyInfoBean implements Parcelable {
            /**
             * rowid and id are ints, so they read as 0 when unset. They cannot show absence the
             * way the null String fields can.
             */
            private int rowid;
            private int id;
            private String s_name;
            private String s_text;
            /**
             * The only double among the fields. It is written and read with writeDouble and
             * readDouble at the fifth slot of the parcel.
             */
            private double s_mony;
            private String s_fid;
            private String s_dz;
            private String s_wz;
            private String s_pic;
            private String s_zt;
            private String s_jg;
            private String s_type;
            private String s_sk;
            private String s_fig;
            private String s_b;
            private String s_date;
            private String s_zan;
            private String s_yid;
            private String s_ydate;
            private String s_yname;
            private String s_ymm;
            private String s_fx;
            private String s_yx;
            private String s_wdate;
            private String s_jd;
            private String s_wd;
            private String e_date;
            private String s_pic2;
            private String s_pic3;
            private String s_pic4;
            private String s_pic5;
            private String yfq;
            private String ffq;
            private String s_reason;
            private String s_fpj;
            private String s_ypj;
            private String s_topif;
            /**
             * The only int among the fields after id. It sits between s_topif and s_modidate in
             * the parcel order, and both the write and the read side must keep it there.
             */
            private int s_topdays;
            private String s_modidate;
            private String s_city;
            private String u_meiming;
            private String u_touxiang;
            private String u_xb;
            private String distance;

            public int getRowid() {
                return rowid;
            }

            public void setRowid(int rowid) {
                this.rowid = rowid;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public double getS_mony() {
                return s_mony;
            }

            public void setS_mony(double s_mony) {
                this.s_mony = s_mony;
            }

            public String getS_fid() {
                return s_fid;
            }

            public void setS_fid(String s_fid) {
                this.s_fid = s_fid;
            }

            public String getS_dz() {
                return s_dz;
            }

            public void setS_dz(String s_dz) {
                this.s_dz = s_dz;
            }

            public String getS_wz() {
                return s_wz;
            }

            public void setS_wz(String s_wz) {
                this.s_wz = s_wz;
            }

            public String getS_pic() {
                return s_pic;
            }

            public void setS_pic(String s_pic) {
                this.s_pic = s_pic;
            }

            public String getS_zt() {
                return s_zt;
            }

            public void setS_zt(String s_zt) {
                this.s_zt = s_zt;
            }

            public String getS_jg() {
                return s_jg;
            }

            public void setS_jg(String s_jg) {
                this.s_jg = s_jg;
            }

            public String getS_type() {
                return s_type;
            }

            public void setS_type(String s_type) {
                this.s_type = s_type;
            }

            public String getS_sk() {
                return s_sk;
            }

            public void setS_sk(String s_sk) {
                this.s_sk = s_sk;
            }

            public String getS_fig() {
                return s_fig;
            }

            public void setS_fig(String s_fig) {
                this.s_fig = s_fig;
            }

            public String getS_b() {
                return s_b;
            }

            public void setS_b(String s_b) {
                this.s_b = s_b;
            }

            public String getS_date() {
                return s_date;
            }

            public void setS_date(String s_date) {
                this.s_date = s_date;
            }

            public String getS_zan() {
                return s_zan;
            }

            public void setS_zan(String s_zan) {
                this.s_zan = s_zan;
            }

            public String getS_yid() {
                return s_yid;
            }

            public void setS_yid(String s_yid) {
                this.s_yid = s_yid;
            }

            public String getS_ydate() {
                return s_ydate;
            }

            public void setS_ydate(String s_ydate) {
                this.s_ydate = s_ydate;
            }

            public String getS_yname() {
                return s_yname;
            }

            public void setS_yname(String s_yname) {
                this.s_yname = s_yname;
            }

            public String getS_ymm() {
                return s_ymm;
            }

            public void setS_ymm(String s_ymm) {
                this.s_ymm = s_ymm;
            }

            public String getS_fx() {
                return s_fx;
            }

            public void setS_fx(String s_fx) {
                this.s_fx = s_fx;
            }

            public String getS_yx() {
                return s_yx;
            }

            public void setS_yx(String s_yx) {
                this.s_yx = s_yx;
            }

            public String getS_wdate() {
                return s_wdate;
            }

            public void setS_wdate(String s_wdate) {
                this.s_wdate = s_wdate;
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

            public String getE_date() {
                return e_date;
            }

            public void setE_date(String e_date) {
                this.e_date = e_date;
            }

            public String getS_pic2() {
                return s_pic2;
            }

            public void setS_pic2(String s_pic2) {
                this.s_pic2 = s_pic2;
            }

            public String getS_pic3() {
                return s_pic3;
            }

            public void setS_pic3(String s_pic3) {
                this.s_pic3 = s_pic3;
            }

            public String getS_pic4() {
                return s_pic4;
            }

            public void setS_pic4(String s_pic4) {
                this.s_pic4 = s_pic4;
            }

            public String getS_pic5() {
                return s_pic5;
            }

            public void setS_pic5(String s_pic5) {
                this.s_pic5 = s_pic5;
            }

            public String getYfq() {
                return yfq;
            }

            public void setYfq(String yfq) {
                this.yfq = yfq;
            }

            public String getFfq() {
                return ffq;
            }

            public void setFfq(String ffq) {
                this.ffq = ffq;
            }

            public String getS_reason() {
                return s_reason;
            }

            public void setS_reason(String s_reason) {
                this.s_reason = s_reason;
            }

            public String getS_fpj() {
                return s_fpj;
            }

            public void setS_fpj(String s_fpj) {
                this.s_fpj = s_fpj;
            }

            public String getS_ypj() {
                return s_ypj;
            }

            public void setS_ypj(String s_ypj) {
                this.s_ypj = s_ypj;
            }

            public String getS_topif() {
                return s_topif;
            }

            public void setS_topif(String s_topif) {
                this.s_topif = s_topif;
            }

            public int getS_topdays() {
                return s_topdays;
            }

            public void setS_topdays(int s_topdays) {
                this.s_topdays = s_topdays;
            }

            public String getS_modidate() {
                return s_modidate;
            }

            public void setS_modidate(String s_modidate) {
                this.s_modidate = s_modidate;
            }

            public String getS_city() {
                return s_city;
            }

            public void setS_city(String s_city) {
                this.s_city = s_city;
            }

            public String getU_meiming() {
                return u_meiming;
            }

            public void setU_meiming(String u_meiming) {
                this.u_meiming = u_meiming;
            }

            public String getU_touxiang() {
                return u_touxiang;
            }

            public void setU_touxiang(String u_touxiang) {
                this.u_touxiang = u_touxiang;
            }

            public String getU_xb() {
                return u_xb;
            }

            public void setU_xb(String u_xb) {
                this.u_xb = u_xb;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            /**
             * Returns 0 because no field holds a file descriptor, which is the only case the
             * Parcelable contract flags here.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes 44 values in declaration order: two ints, two strings, one double, then
             * strings with one int at slot 38. Parcel keeps no field names, so a new field must be
             * added at the same position here and in the Parcel constructor. If it is added in
             * only one place, every later field reads the wrong value.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.rowid);
                dest.writeInt(this.id);
                // writeString accepts null, and readString returns it as null, so an unset String
                // field survives the round trip.
                dest.writeString(this.s_name);
                dest.writeString(this.s_text);
                dest.writeDouble(this.s_mony);
                dest.writeString(this.s_fid);
                dest.writeString(this.s_dz);
                dest.writeString(this.s_wz);
                dest.writeString(this.s_pic);
                dest.writeString(this.s_zt);
                dest.writeString(this.s_jg);
                dest.writeString(this.s_type);
                dest.writeString(this.s_sk);
                dest.writeString(this.s_fig);
                dest.writeString(this.s_b);
                dest.writeString(this.s_date);
                dest.writeString(this.s_zan);
                dest.writeString(this.s_yid);
                dest.writeString(this.s_ydate);
                dest.writeString(this.s_yname);
                dest.writeString(this.s_ymm);
                dest.writeString(this.s_fx);
                dest.writeString(this.s_yx);
                dest.writeString(this.s_wdate);
                dest.writeString(this.s_jd);
                dest.writeString(this.s_wd);
                dest.writeString(this.e_date);
                dest.writeString(this.s_pic2);
                dest.writeString(this.s_pic3);
                dest.writeString(this.s_pic4);
                dest.writeString(this.s_pic5);
                dest.writeString(this.yfq);
                dest.writeString(this.ffq);
                dest.writeString(this.s_reason);
                dest.writeString(this.s_fpj);
                dest.writeString(this.s_ypj);
                dest.writeString(this.s_topif);
                // Must stay a writeInt at this position, because the reader calls readInt right
                // after reading s_topif.
                dest.writeInt(this.s_topdays);
                dest.writeString(this.s_modidate);
                dest.writeString(this.s_city);
                dest.writeString(this.u_meiming);
                dest.writeString(this.u_touxiang);
                dest.writeString(this.u_xb);
                dest.writeString(this.distance);
            }

            /**
             * Builds an empty row, with null Strings, 0 ints and 0.0 for s_mony, to be filled
             * through the setters.
             */
            public MoneyInfoBean() {
            }

            /**
             * Reads the values back in exactly the order writeToParcel wrote them. Each read moves
             * the parcel position forward, so one extra, missing or swapped call shifts every
             * field after it. It is protected so that rows are normally rebuilt through CREATOR.
             */
            protected MoneyInfoBean(Parcel in) {
                this.rowid = in.readInt();
                this.id = in.readInt();
                this.s_name = in.readString();
                this.s_text = in.readString();
                // Fifth read, matching the writeDouble that follows the two ints and the two
                // strings.
                this.s_mony = in.readDouble();
                this.s_fid = in.readString();
                this.s_dz = in.readString();
                this.s_wz = in.readString();
                this.s_pic = in.readString();
                this.s_zt = in.readString();
                this.s_jg = in.readString();
                this.s_type = in.readString();
                this.s_sk = in.readString();
                this.s_fig = in.readString();
                this.s_b = in.readString();
                this.s_date = in.readString();
                this.s_zan = in.readString();
                this.s_yid = in.readString();
                this.s_ydate = in.readString();
                this.s_yname = in.readString();
                this.s_ymm = in.readString();
                this.s_fx = in.readString();
                this.s_yx = in.readString();
                this.s_wdate = in.readString();
                this.s_jd = in.readString();
                this.s_wd = in.readString();
                this.e_date = in.readString();
                this.s_pic2 = in.readString();
                this.s_pic3 = in.readString();
                this.s_pic4 = in.readString();
                this.s_pic5 = in.readString();
                this.yfq = in.readString();
                this.ffq = in.readString();
                this.s_reason = in.readString();
                this.s_fpj = in.readString();
                this.s_ypj = in.readString();
                this.s_topif = in.readString();
                // The 38th read, matching writeInt(s_topdays). A readString here would throw off
                // every following field.
                this.s_topdays = in.readInt();
                this.s_modidate = in.readString();
                this.s_city = in.readString();
                this.u_meiming = in.readString();
                this.u_touxiang = in.readString();
                this.u_xb = in.readString();
                this.distance = in.readString();
            }

            /**
             * Parcelable requires a public static field named CREATOR to rebuild instances.
             * Renaming it breaks reading rows back from a Parcel.
             */
            public static final Parcelable.Creator<MoneyInfoBean> CREATOR = new Parcelable.Creator<MoneyInfoBean>() {
                @Override
                public MoneyInfoBean createFromParcel(Parcel source) {
                    // Hands the parcel, already positioned at this row's first value, to the
                    // Parcel constructor.
                    return new MoneyInfoBean(source);
                }

                @Override
                public MoneyInfoBean[] newArray(int size) {
                    // Returns an array of size nulls, for example three nulls for size 3, which
                    // the Parcel code then fills in.
                    return new MoneyInfoBean[size];
                }
            };
        }
    }
}
