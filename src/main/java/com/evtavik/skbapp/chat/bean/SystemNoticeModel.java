/*
 * Holds the parsed reply of the system-notice call: a status, a message and a DataSet whose Table
 * list carries notice rows. getData returns that list directly for callers to show.
 */
package com.evtavik.skbapp.chat.bean;

import java.util.List;

public class SystemNoticeModel {

    private int status;
    private String message;
    /**
     * Null until set, and getData then throws.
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
     * Returns the same list object that Table holds, so changes made through it affect the model.
     * Throws NullPointerException when DataSet is null, returns null when Table is null, and
     * returns an empty list as is.
     */
    public List<DataSetBean.SystemNoticeBean> getData(){
        return getDataSet().getTable();
    }

    public static class DataSetBean {
        private List<SystemNoticeBean> Table;

        public List<SystemNoticeBean> getTable() {
            return Table;
        }

        public void setTable(List<SystemNoticeBean> Table) {
            this.Table = Table;
        }

        /**
         * One notice. Unlike ChatListModel's ChatModel, it has no name, avatar or unread count.
         */
        public static class SystemNoticeBean {
            private int id;
            /**
             * u_id is a String while id is an int, and the two are separate values.
             */
            private String u_id;
            private String u_fig;
            private String u_mess;
            private String u_date;
            private String u_zt;
            /**
             * Typed as Object, so its runtime type depends on the parser; check it before casting.
             * u_b below is a String.
             */
            private Object u_type;
            private String u_b;
            /**
             * Defaults to 0 when unset, like id.
             */
            private int rowid;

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

            public String getU_fig() {
                return u_fig;
            }

            public void setU_fig(String u_fig) {
                this.u_fig = u_fig;
            }

            public String getU_mess() {
                return u_mess;
            }

            public void setU_mess(String u_mess) {
                this.u_mess = u_mess;
            }

            public String getU_date() {
                return u_date;
            }

            public void setU_date(String u_date) {
                this.u_date = u_date;
            }

            public String getU_zt() {
                return u_zt;
            }

            public void setU_zt(String u_zt) {
                this.u_zt = u_zt;
            }

            public Object getU_type() {
                return u_type;
            }

            public void setU_type(Object u_type) {
                this.u_type = u_type;
            }

            public String getU_b() {
                return u_b;
            }

            public void setU_b(String u_b) {
                this.u_b = u_b;
            }
        }
    }
}
