/*
 * Holds a status code, a message and a DataSet whose Table list carries DetailModel rows, each
 * with its own list of UserlistBean entries. getData reads the first Table row and, before
 * returning it, sets that row's isRob flag from the top-level message, so the flag reflects the
 * message only after getData has run. DetailModel and UserlistBean implement Parcelable:
 * writeToParcel writes their fields in a fixed order, and the protected Parcel constructors,
 * reached through each CREATOR, read them back in that same order. The outer model and DataSetBean
 * are plain holders and do not implement Parcelable.
 */
package com.evtavik.skbapp.redpacket.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包详情
 */
public class RedPacketDetailModel {

    /**
     * Set to the simple class name, so the value is the string RedPacketDetailModel; nothing in
     * this class reads it.
     */
    public static final String TAG = RedPacketDetailModel.class.getSimpleName();

    private int status;
    /**
     * Besides being returned by getMessage, this value feeds DetailModel.isRob through getData, so
     * it must be set, and not null, before getData is called.
     */
    private String message;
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
     * Returns the first Table row after recomputing its isRob from message. It throws if DataSet
     * or Table is null or if Table is empty, and a null message fails inside setRob. Repeated
     * calls give the same flag while message is unchanged, and rows after the first never get
     * isRob set here.
     */
    public DataSetBean.DetailModel getData() {
        // setRob changes the same row object that is returned next, so any other holder of that
        // row sees the new flag as well.
        getDataSet().getTable().get(0).setRob(this.message);
        return getDataSet().getTable().get(0);
    }

    public static class DataSetBean {
        private List<DetailModel> Table;

        public List<DetailModel> getTable() {
            return Table;
        }

        public void setTable(List<DetailModel> Table) {
            this.Table = Table;
        }

        /**
         * One Table row. Its fields are plain values apart from isRob, which is derived, and
         * userlist, a nested list that is parcelled as a whole.
         */
        public static class DetailModel implements Parcelable {

            /**
             * Only setRob assigns this field, and it is left out of the parcel, so an instance
             * rebuilt from a Parcel holds false until setRob runs again.
             */
            private boolean isRob;
            private int id;
            private String f_id;
            private String f_gs;
            private double f_mony;
            private String f_jd;
            private String f_wd;
            private String f_date;
            private String f_edate;
            private String f_ling;
            private String f_zt;
            private String f_pic;
            private String f_ms;
            private String f_url;
            private String f_fig;
            private String f_type;
            private String f_b;
            private double f_ylmony;
            private String f_pic2;
            private String f_pic3;
            private String f_pic4;
            private String f_pic5;
            private String f_name;
            private String f_city;
            private String f_address;
            private String u_meiming;
            private String u_touxiang;
            private int isleavemsgif;
            /**
             * Null if never set; after a round trip through a Parcel it is never null, because the
             * Parcel constructor starts from a new ArrayList.
             */
            private List<UserlistBean> userlist;

            public boolean isRob() {
                return isRob;
            }

            /**
             * Takes the message text rather than a boolean: isRob becomes false only when message
             * exactly equals 已完成, and true for any other text. Because equals is called on message
             * itself, a null message throws NullPointerException.
             */
            public void setRob(String message) {
                this.isRob = !message.equals("已完成");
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

            public int getIsleavemsgif() {
                return isleavemsgif;
            }

            public void setIsleavemsgif(int isleavemsgif) {
                this.isleavemsgif = isleavemsgif;
            }

            public List<UserlistBean> getUserlist() {
                return userlist;
            }

            public void setUserlist(List<UserlistBean> userlist) {
                this.userlist = userlist;
            }

            /**
             * One entry of userlist; it is Parcelable so it can travel inside DetailModel's
             * userlist through writeList and readList.
             */
            public static class UserlistBean implements Parcelable {

                private String u_id;
                private String u_meiming;
                private double u_mony;
                private String mobile;
                private String u_touxiang;
                private String u_date;
                private String u_pr;

                public String getU_id() {
                    return u_id;
                }

                public void setU_id(String u_id) {
                    this.u_id = u_id;
                }

                public String getU_meiming() {
                    return u_meiming;
                }

                public void setU_meiming(String u_meiming) {
                    this.u_meiming = u_meiming;
                }

                public double getU_mony() {
                    return u_mony;
                }

                public void setU_mony(double u_mony) {
                    this.u_mony = u_mony;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getU_touxiang() {
                    return u_touxiang;
                }

                public void setU_touxiang(String u_touxiang) {
                    this.u_touxiang = u_touxiang;
                }

                public String getU_date() {
                    return u_date;
                }

                public void setU_date(String u_date) {
                    this.u_date = u_date;
                }

                public String getU_pr() {
                    return u_pr;
                }

                public void setU_pr(String u_pr) {
                    this.u_pr = u_pr;
                }

                /**
                 * Returns 0 because no file descriptors are written into the parcel.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * The field order here is the wire format: the Parcel constructor reads u_id,
                 * u_meiming, u_mony, mobile, u_touxiang, u_date and u_pr in exactly this sequence.
                 * A field added or moved on one side must be matched on the other, or later values
                 * land in the wrong fields.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.u_id);
                    dest.writeString(this.u_meiming);
                    // u_mony goes out as a double between two strings; reading it back as any
                    // other type would shift every field after it.
                    dest.writeDouble(this.u_mony);
                    dest.writeString(this.mobile);
                    dest.writeString(this.u_touxiang);
                    dest.writeString(this.u_date);
                    dest.writeString(this.u_pr);
                }

                /**
                 * Leaves every string null and u_mony at 0.0 until the setters run.
                 */
                public UserlistBean() {
                }

                /**
                 * Reached through CREATOR; it must mirror writeToParcel's order and types.
                 */
                protected UserlistBean(Parcel in) {
                    this.u_id = in.readString();
                    this.u_meiming = in.readString();
                    this.u_mony = in.readDouble();
                    this.mobile = in.readString();
                    this.u_touxiang = in.readString();
                    this.u_date = in.readString();
                    this.u_pr = in.readString();
                }

                /**
                 * Parcel-based APIs look up this public static field to rebuild UserlistBean
                 * objects, including the ones read back through DetailModel's readList.
                 */
                public static final Parcelable.Creator<UserlistBean> CREATOR = new Parcelable.Creator<UserlistBean>() {
                    @Override
                    public UserlistBean createFromParcel(Parcel source) {
                        return new UserlistBean(source);
                    }

                    @Override
                    public UserlistBean[] newArray(int size) {
                        return new UserlistBean[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes id, then every f_ field and both u_ fields in declaration order, with f_mony
             * and f_ylmony as doubles, then isleavemsgif and finally userlist; isRob is skipped.
             * The Parcel constructor reads the same sequence, so the two must change together.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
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
                dest.writeString(this.u_meiming);
                dest.writeString(this.u_touxiang);
                dest.writeInt(this.isleavemsgif);
                // writeList stores a length and then each UserlistBean through its Parcelable
                // path; a null list is written as length -1.
                dest.writeList(this.userlist);
            }

            public DetailModel() {
            }

            protected DetailModel(Parcel in) {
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
                this.u_meiming = in.readString();
                this.u_touxiang = in.readString();
                this.isleavemsgif = in.readInt();
                // Because readList only appends, starting from a new list means a userlist written
                // as null comes back empty rather than null.
                this.userlist = new ArrayList<UserlistBean>();
                // UserlistBean's class loader lets the Parcel resolve the element class it finds
                // recorded in the stream.
                in.readList(this.userlist, UserlistBean.class.getClassLoader());
            }

            /**
             * Parcel-based APIs need this public static field to rebuild DetailModel through the
             * protected constructor; newArray returns a null-filled array.
             */
            public static final Parcelable.Creator<DetailModel> CREATOR = new Parcelable.Creator<DetailModel>() {
                @Override
                public DetailModel createFromParcel(Parcel source) {
                    return new DetailModel(source);
                }

                @Override
                public DetailModel[] newArray(int size) {
                    return new DetailModel[size];
                }
            };
        }
    }
}
