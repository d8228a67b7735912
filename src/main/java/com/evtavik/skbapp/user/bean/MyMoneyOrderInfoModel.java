/*
 * Holds a list-style response of order rows: an int status, a message, and a DataSet whose Table
 * lists OrderInfoBean rows. Callers go through getDataSet().getTable() to reach each row. All
 * three classes only store and return what is set, with no derived values, parsing or checks.
 * Unset String fields stay null and numeric fields stay zero, so readers must handle both.
 */
package com.evtavik.skbapp.user.bean;

import java.util.List;

public class MyMoneyOrderInfoModel {

    private int status;
    private String message;
    /**
     * Null until setDataSet runs; getDataSet then returns null and chained calls such as
     * getDataSet().getTable() throw.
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

    public static class DataSetBean {
        /**
         * Null until setTable runs. An empty response can thus show up as either null or an empty
         * list, depending on what the setter received.
         */
        private List<OrderInfoBean> Table;

        public List<OrderInfoBean> getTable() {
            return Table;
        }

        public void setTable(List<OrderInfoBean> Table) {
            this.Table = Table;
        }

        /**
         * One order row with many fields. Only rowid, id and s_topdays are ints, and only s_mony
         * is a double; every other field is a String, including ones holding dates or flags.
         * Values are kept exactly as set, so any number or date inside a String must be parsed by
         * the caller.
         */
        public static class OrderInfoBean {

            private int rowid;
            private int id;
            /**
             * Most fields share the s_ prefix. e_date, yfq and ffq have none, and u_touxiang,
             * u_meiming and u_text carry a u_ prefix; accessor names follow each field name
             * exactly, so renaming a field renames its getter and setter.
             */
            private String s_name;
            private String s_text;
            /**
             * The only floating-point field, so amounts carry double rounding; it reads 0.0 when
             * never set, which cannot be told apart from a real zero.
             */
            private double s_mony;
            private String s_fid;
            private String s_dz;
            private String s_wz;
            /**
             * s_pic through s_pic5 are five separate String fields rather than a list, so code
             * that reads every picture must call all five getters and skip nulls itself.
             */
            private String s_pic;
            /**
             * Kept as a String, so comparisons must use equals on the exact text; nothing here
             * maps it to a label.
             */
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
            /**
             * Unlike its neighbours, it lacks the s_ prefix, and its accessors are getE_date and
             * setE_date.
             */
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
             * An int, so it defaults to 0 when never set, while the nearby String fields default
             * to null.
             */
            private int s_topdays;
            private String s_modidate;
            private String s_city;
            private String u_touxiang;
            private String u_meiming;
            /**
             * Declared last but with accessors placed first in the class; declaration order does
             * not affect behaviour.
             */
            private String u_text;

            /**
             * Plain getter with no side effect, unlike the getU_text in the cash record row, which
             * rewrites its field.
             */
            public String getU_text() {
                return u_text;
            }

            public void setU_text(String u_text) {
                this.u_text = u_text;
            }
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

            /**
             * Returns 0 rather than null when never set, so callers cannot tell "unset" from zero.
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

            /**
             * The u_ fields sit on the same row as the s_ fields; each is stored independently and
             * may be null on its own.
             */
            public String getU_touxiang() {
                return u_touxiang;
            }

            public void setU_touxiang(String u_touxiang) {
                this.u_touxiang = u_touxiang;
            }

            public String getU_meiming() {
                return u_meiming;
            }

            public void setU_meiming(String u_meiming) {
                this.u_meiming = u_meiming;
            }
        }
    }
}
