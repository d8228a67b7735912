/*
 * Holds a list-style response of cash records: a status, a message, and a DataSet whose Table
 * lists CashRecordBean rows. Unlike the other record models, the row class derives display text.
 * getCashStatus maps u_zt to a label, and getU_text maps u_play to a label and writes it back into
 * u_text, so reading can change stored state.
 */
package com.evtavik.skbapp.user.bean;

import java.util.List;

public class CashRecordListModel {

    private int status;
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

    public static class DataSetBean {
        /**
         * Null until setTable runs; callers must tell a null table apart from an empty one.
         */
        private List<CashRecordBean> Table;

        public List<CashRecordBean> getTable() {
            return Table;
        }

        public void setTable(List<CashRecordBean> Table) {
            this.Table = Table;
        }

        /**
         * One row. Most fields are Strings; rowid and id are ints, and u_mony and u_servicecash
         * are doubles that read 0.0 when never set.
         */
        public static class CashRecordBean {

            private int rowid;
            private int id;
            private String u_id;
            private String u_dh;
            private String u_play;
            private double u_mony;
            private String u_zt;
            private String u_fig;
            private String u_date;
            private String u_edate;
            private String u_type;
            private String u_b;
            private String u_fs;
            private String u_xm;
            private double u_servicecash;
            private String u_text;

            /**
             * Only the exact string "0" yields "提现中"; any other value, such as "1" or "", yields
             * "提现成功". u_zt must be non-null, since equals is called on it.
             */
            public String getCashStatus() {
                return u_zt.equals("0") ? "提现中" : "提现成功";
            }

            /**
             * This is a getter with a side effect. For u_play "1" to "4" it overwrites u_text with
             * a fixed label and returns it. For example, "2" returns "提现-支付宝" even if setU_text
             * stored something else earlier. Any other value returns u_text as last set. u_play
             * must be non-null, because a switch on a null String throws NullPointerException.
             */
            public String getU_text() {
                switch (u_play) {
                    case "1":
                        setU_text("提现-微信");
                        break;
                    case "2":
                        setU_text("提现-支付宝");
                        break;
                    case "3":
                        setU_text("提现-银行转账");
                        break;
                    case "4":
                        setU_text("提现-小程序");
                        break;
                }
                // Returns the field after the switch, so an unmatched u_play falls through to
                // whatever setU_text stored, or null.
                return u_text;
            }

            /**
             * A value set here survives only while u_play is outside "1" to "4"; otherwise the
             * next getU_text call replaces it.
             */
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

            public String getU_id() {
                return u_id;
            }

            public void setU_id(String u_id) {
                this.u_id = u_id;
            }

            public String getU_dh() {
                return u_dh;
            }

            public void setU_dh(String u_dh) {
                this.u_dh = u_dh;
            }

            public String getU_play() {
                return u_play;
            }

            public void setU_play(String u_play) {
                this.u_play = u_play;
            }

            public double getU_mony() {
                return u_mony;
            }

            public void setU_mony(double u_mony) {
                this.u_mony = u_mony;
            }

            public String getU_zt() {
                return u_zt;
            }

            public void setU_zt(String u_zt) {
                this.u_zt = u_zt;
            }

            public String getU_fig() {
                return u_fig;
            }

            public void setU_fig(String u_fig) {
                this.u_fig = u_fig;
            }

            public String getU_date() {
                return u_date;
            }

            public void setU_date(String u_date) {
                this.u_date = u_date;
            }

            public String getU_edate() {
                return u_edate;
            }

            public void setU_edate(String u_edate) {
                this.u_edate = u_edate;
            }

            public String getU_type() {
                return u_type;
            }

            public void setU_type(String u_type) {
                this.u_type = u_type;
            }

            public String getU_b() {
                return u_b;
            }

            public void setU_b(String u_b) {
                this.u_b = u_b;
            }

            public String getU_fs() {
                return u_fs;
            }

            public void setU_fs(String u_fs) {
                this.u_fs = u_fs;
            }

            public String getU_xm() {
                return u_xm;
            }

            public void setU_xm(String u_xm) {
                this.u_xm = u_xm;
            }

            public double getU_servicecash() {
                return u_servicecash;
            }

            public void setU_servicecash(double u_servicecash) {
                this.u_servicecash = u_servicecash;
            }
        }
    }
}
