/*
 * Holds a list-style response for balance records: an int status, a message, and a DataSet whose
 * Table lists BalanceRecordBean rows. Callers reach rows through getDataSet().getTable(). Every
 * class here only stores and returns values, with no parsing, checks or conversion.
 */
package com.evtavik.skbapp.user.bean;

import java.util.List;

public class BalanceRecordListModel {

    private int status;
    private String message;
    /**
     * Stays null until setDataSet runs, so getDataSet can return null and callers must test it
     * before calling getTable.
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
         * Null until setTable is called, so a table that was never set (null) and an empty table
         * (empty list) look different to callers.
         */
        private List<BalanceRecordBean> Table;

        public List<BalanceRecordBean> getTable() {
            return Table;
        }

        public void setTable(List<BalanceRecordBean> Table) {
            this.Table = Table;
        }

        public static class BalanceRecordBean {

            private int rowid;
            private String u_fig;
            private String u_date;
            private String u_text;
            /**
             * The one double field in the row, so it reads 0.0 when never set while the String
             * fields read null.
             */
            private double u_mony;

            public int getRowid() {
                return rowid;
            }

            public void setRowid(int rowid) {
                this.rowid = rowid;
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

            public String getU_text() {
                return u_text;
            }

            public void setU_text(String u_text) {
                this.u_text = u_text;
            }

            public double getU_mony() {
                return u_mony;
            }

            public void setU_mony(double u_mony) {
                this.u_mony = u_mony;
            }
        }
    }
}
