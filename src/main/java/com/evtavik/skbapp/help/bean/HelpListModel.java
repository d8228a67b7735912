/*
 * Holds a help-list response: a status int, a message and a DataSet whose Table lists HelpBean
 * rows. Only HelpBean is Parcelable, so single rows can go into a Parcel while the two wrapper
 * classes cannot. HelpBean writes its 45 fields into a Parcel in one fixed order in writeToParcel,
 * and its Parcel constructor reads them back in that same order. CREATOR links the two for
 * Android's Parcelable handling. The getters and setters only store and return values, with no
 * checks or conversions.
 */
package com.evtavik.skbapp.help.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HelpListModel {

    /**
     * Stays 0 until setStatus is called; nothing in this class checks or interprets the value.
     */
    private int status;
    private String message;
    /**
     * Null until setDataSet is called, so a caller of getDataSet must check it before calling
     * getTable.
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

    public void setDataSet(DataSetBean DataSet) {
        this.DataSet = DataSet;
    }

    /**
     * Not Parcelable, unlike HelpBean; to pass rows on, take the list from getTable and parcel
     * each HelpBean.
     */
    public static class DataSetBean {
        /**
         * Null until setTable is called, which is different from an empty list for any caller that
         * loops over it.
         */
        private List<HelpBean> Table;

        public List<HelpBean> getTable() {
            return Table;
        }

        public void setTable(List<HelpBean> Table) {
            this.Table = Table;
        }

        /**
         * One row of Table. Its int and double fields start at 0 and its String fields start at
         * null, and both of these states come through the Parcel round trip unchanged.
         */
        public static class HelpBean implements Parcelable {

            /**
             * rowid and id are the only ints besides s_topdays; all three go through writeInt and
             * readInt.
             */
            private int rowid;
            private int id;
            private String s_name;
            private String s_text;
            /**
             * A double, written with writeDouble right after s_text and before s_fid.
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
             * The only int among the later fields; in the Parcel it sits between s_topif and
             * s_modidate.
             */
            private int s_topdays;
            private String s_modidate;
            private String s_city;
            private String u_meiming;
            private String u_touxiang;
            private String u_xb;
            private String u_name;
            /**
             * A double and the last value in the Parcel, so it is also the last value read back.
             */
            private double distance;

            public int getRowid() {
                return rowid;
            }

            public void setRowid(int rowid) {
                this.rowid = rowid;
            }

            /**
             * Returns a primitive int, so a row whose id was never set reads as 0, not null.
             */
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

            /**
             * Returns 0.0 when s_mony was never set.
             */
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

            /**
             * Returns 0 when s_topdays was never set, also after a Parcel round trip of such a
             * row.
             */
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

            public String getU_name() {
                return u_name;
            }

            public void setU_name(String u_name) {
                this.u_name = u_name;
            }

            /**
             * Returns 0.0 when distance was never set.
             */
            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            /**
             * Returns 0 because the row holds only primitives and Strings.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes all 45 fields as 3 ints, 2 doubles and 40 Strings in a fixed sequence that
             * the Parcel constructor must mirror exactly. If one line moves or a field is added
             * here only, every later read lands in the wrong field or reads the wrong type. For
             * example, a row with id 7, s_name null and distance 1.5 writes int 7 as the second
             * value, a null string as the third and 1.5 as the last.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // rowid and id go first as ints, so the reader must begin with two readInt calls.
                dest.writeInt(this.rowid);
                dest.writeInt(this.id);
                dest.writeString(this.s_name);
                dest.writeString(this.s_text);
                // Between the two s_text and s_fid strings, so the reader must call readDouble at
                // this exact point.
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
                // Written with writeInt, between two strings, so the reader must call readInt here
                // and not readString.
                dest.writeInt(this.s_topdays);
                dest.writeString(this.s_modidate);
                dest.writeString(this.s_city);
                dest.writeString(this.u_meiming);
                dest.writeString(this.u_touxiang);
                dest.writeString(this.u_xb);
                dest.writeString(this.u_name);
                // Last value written; anything added to the class must go in the same place here
                // and in the Parcel constructor.
                dest.writeDouble(this.distance);
            }

            /**
             * Leaves every field at its default value: 0 for the ints and doubles, null for the
             * Strings.
             */
            public HelpBean() {
            }

            /**
             * Rebuilds a row by reading values in the same order writeToParcel wrote them.
             * Continuing the example, readInt, readInt, readString gives rowid, id 7 and s_name
             * null, and the final readDouble gives distance 1.5.
             */
            protected HelpBean(Parcel in) {
                // The Parcel must be positioned at the first value written by writeToParcel, or
                // every field shifts.
                this.rowid = in.readInt();
                this.id = in.readInt();
                this.s_name = in.readString();
                this.s_text = in.readString();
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
                // Reads the int written between s_topif and s_modidate.
                this.s_topdays = in.readInt();
                this.s_modidate = in.readString();
                this.s_city = in.readString();
                this.u_meiming = in.readString();
                this.u_touxiang = in.readString();
                this.u_xb = in.readString();
                this.u_name = in.readString();
                // Last read, matching the last writeDouble in writeToParcel.
                this.distance = in.readDouble();
            }

            /**
             * The static CREATOR field that Android looks up to turn Parcel data back into
             * HelpBean objects.
             */
            public static final Creator<HelpBean> CREATOR = new Creator<HelpBean>() {
                @Override
                public HelpBean createFromParcel(Parcel source) {
                    // Hands the Parcel to the Parcel constructor, which reads one full row.
                    return new HelpBean(source);
                }

                @Override
                public HelpBean[] newArray(int size) {
                    // Returns an array of the requested size with every slot null.
                    return new HelpBean[size];
                }
            };
        }
    }
}
