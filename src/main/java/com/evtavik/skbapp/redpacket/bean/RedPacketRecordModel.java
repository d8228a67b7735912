/*
 * Holds a status, a message and a DataSet whose Table list carries RedPacketRecordInfo rows; each
 * row holds summony, sumcount and a datalist of RecordDetailInfo entries. getData returns the
 * first Table row and does nothing else. None of these classes implements Parcelable, and values
 * enter through the setters.
 */
package com.evtavik.skbapp.redpacket.bean;

import java.util.List;

/**
 * 红包领取记录
 */
public class RedPacketRecordModel {

    private int status;
    private String message;
    /**
     * Null until setDataSet is called, and getData dereferences it without a check.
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
     * Unlike RedPacketDetailModel.getData, this method neither reads message nor changes the row.
     * It throws NullPointerException if DataSet or Table is null and IndexOutOfBoundsException if
     * Table is empty; rows after the first can be reached only through getDataSet().getTable().
     */
    public DataSetBean.RedPacketRecordInfo getData() {
        return getDataSet().getTable().get(0);
    }

    public static class DataSetBean {
        private List<RedPacketRecordInfo> Table;

        public List<RedPacketRecordInfo> getTable() {
            return Table;
        }

        public void setTable(List<RedPacketRecordInfo> Table) {
            this.Table = Table;
        }

        /**
         * One Table row with two scalar values plus the entry list. No code here computes summony
         * or sumcount from datalist, so they hold whatever was set.
         */
        public static class RedPacketRecordInfo {

            private double summony;
            private int sumcount;
            /**
             * Null if never set, so code iterating it must allow for that.
             */
            private List<RecordDetailInfo> datalist;

            public double getSummony() {
                return summony;
            }

            public void setSummony(double summony) {
                this.summony = summony;
            }

            public int getSumcount() {
                return sumcount;
            }

            public void setSumcount(int sumcount) {
                this.sumcount = sumcount;
            }

            public List<RecordDetailInfo> getDatalist() {
                return datalist;
            }

            public void setDatalist(List<RecordDetailInfo> datalist) {
                this.datalist = datalist;
            }

            /**
             * One entry of datalist. Some names here also appear in other beans with different
             * types: f_ylmony is a String here but a double in DetailModel, and f_gs is a String
             * here but an int in RedPacketInfoModel, so values cannot be copied between them
             * without conversion.
             */
            public static class RecordDetailInfo {

                private String u_meiming;
                private String u_touxiang;
                private double u_mony;
                private String u_pr;
                private String u_date;
                private String f_ylmony;
                private String f_gs;
                private String f_ling;
                /**
                 * rowid is an int while id is a String, and neither is checked for uniqueness
                 * here.
                 */
                private int rowid;
                private double f_mony;
                private String f_ms;
                private String id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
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

                public String getF_gs() {
                    return f_gs;
                }

                public void setF_gs(String f_gs) {
                    this.f_gs = f_gs;
                }

                public String getF_ling() {
                    return f_ling;
                }

                public void setF_ling(String f_ling) {
                    this.f_ling = f_ling;
                }

                public String getF_ylmony() {
                    return f_ylmony;
                }

                public void setF_ylmony(String f_ylmony) {
                    this.f_ylmony = f_ylmony;
                }

                public int getRowid() {
                    return rowid;
                }

                public void setRowid(int rowid) {
                    this.rowid = rowid;
                }

                public String getU_date() {
                    return u_date;
                }

                public void setU_date(String u_date) {
                    this.u_date = u_date;
                }

                public double getU_mony() {
                    return u_mony;
                }

                public void setU_mony(double u_mony) {
                    this.u_mony = u_mony;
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

                public String getU_pr() {
                    return u_pr;
                }

                public void setU_pr(String u_pr) {
                    this.u_pr = u_pr;
                }
            }
        }
    }
}
