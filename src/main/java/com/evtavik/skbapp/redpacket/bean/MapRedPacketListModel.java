/*
 * Models the reply of the red packet list requests and carries single red packets between Android
 * components. The outer model holds status, message and a DataSet whose Table list has one
 * RedPacketBean per red packet, and getData reads only the first row. RedPacketBean implements
 * Parcelable by hand: writeToParcel and the Parcel constructor list the same fields in the same
 * order, and CREATOR rebuilds an instance from that stream, so both lists must be changed
 * together. The outer model and DataSetBean are not Parcelable, so only single rows travel through
 * a Parcel.
 */
package com.evtavik.skbapp.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MapRedPacketListModel {

    /**
     * status : 1
     * message : 获取成功
     * DataSet : {"Table":[{"rowid":1,"id":1,"f_id":"79faaead-61ea-8b8d-696d-df6592064db3","f_gs":"3","f_mony":30,"f_jd":"137917051","f_wd":"137917051","f_date":"2017-06-16 11:18:22","f_edate":"2017-07-16 11:18:18","f_ling":"697","f_zt":"1","f_pic":"47400a0b-6356-c76b-0828-c106da7bb6d9.jpg","u_meiming":"巧克力","f_ms":"巧克力太好吃了","f_fig":"0000","f_type":"04c7d760-6e6b-4606-4ba8-b32c43b403b2","f_b":"1","f_ylmony":-1,"f_pic2":"","f_pic3":"","f_pic4":"","f_pic5":"","f_name":"中华老字号","f_city":"13940","u_touxiang":"28900a57-c2dc-d487-5fe7-dbdb66c20b26.png","distance":131.64000000000001}]}
     */

    public static final String RED_PACKET_INFO_TAG = "RedPacketBean";
    /**
     * Kept as the String "0", so comparing it with a field value needs equals rather than ==.
     */
    public static final String RED_PACKET_INFO_SYSTEM_TAG = "0";

    private int status;
    private String message;
    /**
     * Named to match the DataSet key of the reply, so renaming it would stop name-based JSON
     * mapping from filling it.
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
     * Shortcut to the first row of Table. It throws NullPointerException when DataSet or Table is
     * null and IndexOutOfBoundsException when Table is empty, so call it only after checking that
     * the reply holds at least one row; for a reply with three rows it returns index 0 and ignores
     * the other two.
     */
    public DataSetBean.RedPacketBean getData() {
        return getDataSet().getTable().get(0);
    }

    public static class DataSetBean {
        /**
         * One element per red packet, in the order the server sent them.
         */
        private List<RedPacketBean> Table;

        public List<RedPacketBean> getTable() {
            return Table;
        }

        public void setTable(List<RedPacketBean> Table) {
            this.Table = Table;
        }

        /**
         * One red packet row, Parcelable so it can be put into an Intent or Bundle and read back
         * as a separate copy.
         */
        public static class RedPacketBean implements Parcelable {
            /**
             * rowid : 1
             * id : 1
             * f_id : 79faaead-61ea-8b8d-696d-df6592064db3
             * f_gs : 3
             * f_mony : 30.0
             * f_jd : 137917051
             * f_wd : 137917051
             * f_date : 2017-06-16 11:18:22
             * f_edate : 2017-07-16 11:18:18
             * f_ling : 697
             * f_zt : 1
             * f_pic : 47400a0b-6356-c76b-0828-c106da7bb6d9.jpg
             * u_meiming : 巧克力
             * f_ms : 巧克力太好吃了
             * f_fig : 0000
             * f_type : 04c7d760-6e6b-4606-4ba8-b32c43b403b2
             * f_b : 1
             * f_ylmony : -1.0
             * f_pic2 :
             * f_pic3 :
             * f_pic4 :
             * f_pic5 :
             * f_name : 中华老字号
             * f_city : 13940
             * u_touxiang : 28900a57-c2dc-d487-5fe7-dbdb66c20b26.png
             * distance : 131.64
             */

            private int rowid;
            private int id;
            private String f_id;
            /**
             * Counts such as f_gs and f_ling arrive as text, so callers parse them before doing
             * arithmetic, while the amount fields f_mony, f_ylmony and distance are doubles.
             */
            private String f_gs;
            private double f_mony;
            /**
             * f_jd and f_wd are kept as the server's text and never converted here.
             */
            private String f_jd;
            private String f_wd;
            private String f_date;
            private String f_edate;
            private String f_ling;
            private String f_zt;
            /**
             * f_pic holds a file name, and the sample sends empty strings rather than null for
             * f_pic2 to f_pic5, so callers test for empty as well as null.
             */
            private String f_pic;
            private String u_meiming;
            private String f_ms;
            /**
             * f_url, f_address, f_hbtype and u_logo are not in the sample reply, so a row without
             * them leaves them null.
             */
            private String f_url;
            private String f_fig;
            private String f_type;
            private String f_b;

            /**
             * The f_hbtype and u_logo accessors sit among the field declarations; Java allows
             * members in any order, so this placement has no effect.
             */
            public String getF_hbtype() {
                return f_hbtype;
            }

            private String f_hbtype;

            public String getU_logo() {
                return u_logo;
            }

            public void setU_logo(String u_logo) {
                this.u_logo = u_logo;
            }

            private String u_logo;

            public void setF_hbtype(String f_hbtype) {
                this.f_hbtype = f_hbtype;
            }

            /**
             * The sample carries -1 here, so a negative value can arrive in this field.
             */
            private double f_ylmony;
            private String f_pic2;
            private String f_pic3;
            private String f_pic4;
            private String f_pic5;
            private String f_name;
            private String f_city;
            private String f_address;
            private String u_touxiang;
            /**
             * Stored as the double the server sends, such as the sample's fractional 131.64;
             * nothing here rounds or converts it.
             */
            private double distance;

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

            public String getF_id() {
                return f_id;
            }

            public void setF_id(String f_id) {
                this.f_id = f_id;
            }

            public String getF_gs() {
                return f_gs;
            }

            public void setF_gs(String f_gs) {
                this.f_gs = f_gs;
            }

            public double getF_mony() {
                return f_mony;
            }

            public void setF_mony(double f_mony) {
                this.f_mony = f_mony;
            }

            public String getU_meiming() {
                return u_meiming;
            }

            public void setU_meiming(String u_meiming) {
                this.u_meiming = u_meiming;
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

            public String getF_date() {
                return f_date;
            }

            public void setF_date(String f_date) {
                this.f_date = f_date;
            }

            public String getF_edate() {
                return f_edate;
            }

            public void setF_edate(String f_edate) {
                this.f_edate = f_edate;
            }

            public String getF_ling() {
                return f_ling;
            }

            public void setF_ling(String f_ling) {
                this.f_ling = f_ling;
            }

            public String getF_zt() {
                return f_zt;
            }

            public void setF_zt(String f_zt) {
                this.f_zt = f_zt;
            }

            public String getF_pic() {
                return f_pic;
            }

            public void setF_pic(String f_pic) {
                this.f_pic = f_pic;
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

            public String getF_type() {
                return f_type;
            }

            public void setF_type(String f_type) {
                this.f_type = f_type;
            }

            public String getF_b() {
                return f_b;
            }

            public void setF_b(String f_b) {
                this.f_b = f_b;
            }

            public double getF_ylmony() {
                return f_ylmony;
            }

            public void setF_ylmony(double f_ylmony) {
                this.f_ylmony = f_ylmony;
            }

            public String getF_pic2() {
                return f_pic2;
            }

            public void setF_pic2(String f_pic2) {
                this.f_pic2 = f_pic2;
            }

            public String getF_pic3() {
                return f_pic3;
            }

            public void setF_pic3(String f_pic3) {
                this.f_pic3 = f_pic3;
            }

            public String getF_pic4() {
                return f_pic4;
            }

            public void setF_pic4(String f_pic4) {
                this.f_pic4 = f_pic4;
            }

            public String getF_pic5() {
                return f_pic5;
            }

            public void setF_pic5(String f_pic5) {
                this.f_pic5 = f_pic5;
            }

            public String getF_name() {
                return f_name;
            }

            public void setF_name(String f_name) {
                this.f_name = f_name;
            }

            public String getF_city() {
                return f_city;
            }

            public void setF_city(String f_city) {
                this.f_city = f_city;
            }

            public String getF_address() {
                return f_address;
            }

            public void setF_address(String f_address) {
                this.f_address = f_address;
            }

            public String getU_touxiang() {
                return u_touxiang;
            }

            public void setU_touxiang(String u_touxiang) {
                this.u_touxiang = u_touxiang;
            }

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            /**
             * Must be declared explicitly: once the Parcel constructor exists, Java no longer
             * supplies a default one, and this no-argument form lets the bean be created empty and
             * filled by setters.
             */
            public RedPacketBean() {
            }

            /**
             * Returns 0 because the bean writes only numbers and strings, with no file
             * descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes 28 values in a fixed order: two ints first, then strings, with doubles at the
             * positions of f_mony, f_ylmony and distance. A Parcel has no field names, so the
             * Parcel constructor must read the same types in the same order; adding a field on one
             * side only shifts every later read and yields wrong values.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.rowid);
                dest.writeInt(this.id);
                dest.writeString(this.f_id);
                dest.writeString(this.f_gs);
                dest.writeDouble(this.f_mony);
                dest.writeString(this.f_jd);
                dest.writeString(this.f_wd);
                dest.writeString(this.f_date);
                dest.writeString(this.f_edate);
                dest.writeString(this.f_ling);
                dest.writeString(this.f_zt);
                dest.writeString(this.f_pic);
                dest.writeString(this.u_meiming);
                dest.writeString(this.f_ms);
                dest.writeString(this.f_url);
                dest.writeString(this.f_fig);
                dest.writeString(this.f_type);
                dest.writeString(this.f_b);
                dest.writeDouble(this.f_ylmony);
                dest.writeString(this.f_pic2);
                dest.writeString(this.f_pic3);
                dest.writeString(this.f_pic4);
                dest.writeString(this.f_pic5);
                dest.writeString(this.f_name);
                dest.writeString(this.f_city);
                dest.writeString(this.f_address);
                dest.writeString(this.u_touxiang);
                dest.writeDouble(this.distance);
            }

            /**
             * Reads back exactly the sequence writeToParcel wrote, one call per field, and each
             * readInt, readDouble or readString matches the writer's type at that position;
             * CREATOR calls it.
             */
            protected RedPacketBean(Parcel in) {
                this.rowid = in.readInt();
                this.id = in.readInt();
                this.f_id = in.readString();
                this.f_gs = in.readString();
                this.f_mony = in.readDouble();
                this.f_jd = in.readString();
                this.f_wd = in.readString();
                this.f_date = in.readString();
                this.f_edate = in.readString();
                this.f_ling = in.readString();
                this.f_zt = in.readString();
                this.f_pic = in.readString();
                this.u_meiming = in.readString();
                this.f_ms = in.readString();
                this.f_url = in.readString();
                this.f_fig = in.readString();
                this.f_type = in.readString();
                this.f_b = in.readString();
                this.f_ylmony = in.readDouble();
                this.f_pic2 = in.readString();
                this.f_pic3 = in.readString();
                this.f_pic4 = in.readString();
                this.f_pic5 = in.readString();
                this.f_name = in.readString();
                this.f_city = in.readString();
                this.f_address = in.readString();
                this.u_touxiang = in.readString();
                this.distance = in.readDouble();
            }

            /**
             * Android looks up this public static field by the exact name CREATOR when
             * unparceling, so it must keep that name; createFromParcel hands the Parcel to the
             * constructor above.
             */
            public static final Parcelable.Creator<RedPacketBean> CREATOR = new Parcelable.Creator<RedPacketBean>() {
                @Override
                public RedPacketBean createFromParcel(Parcel source) {
                    return new RedPacketBean(source);
                }

                // Returns an array of the requested size whose slots are all null; the caller
                // fills them.
                @Override
                public RedPacketBean[] newArray(int size) {
                    return new RedPacketBean[size];
                }
            };
        }
    }
}
