/*
 * Models the reply of the coupon list request: a status and message at the top, then a DataSet
 * whose Table list holds rows, and each row carries a typed coupon list and an untyped second
 * list. Callers walk DataSet, then Table, then getCouponList to reach each CouPonModel, and no
 * level is checked for null on the way.
 */
package com.evtavik.skbapp.redpacket.bean;

import java.util.List;

/**
 * 代金券列表
 */
public class CouPonListModel {

    /**
     * status : 1
     * message : 获取列表成功
     * DataSet : {"Table":[{"datalist1":[{"id":1,"u_id":"a2c1bf7f-7f27-4909-15f2-95c36307026b","u_fig":"1","u_mony":300,"u_date":"2017-07-04 10:01:38","u_edate":"2017-08-04 10:01:53","u_text":"4.5押一付一免服务费---9","u_zt":"0","u_type":null}],"datalist2":[]}]}
     */

    public static final int USE_COUPON_TAG = 0;
    public static final int CASH_COUPON_TAG = 1;

    private int status;
    private String message;
    /**
     * The capitalised names DataSet and Table match the keys in the sample reply, so renaming
     * these fields would stop name-based JSON mapping from filling them.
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
         * The sample reply has exactly one Table row, but nothing here assumes a count, so callers
         * decide which rows to read.
         */
        private List<TableBean> Table;

        public List<TableBean> getTable() {
            return Table;
        }

        public void setTable(List<TableBean> Table) {
            this.Table = Table;
        }

        public static class TableBean {

            /**
             * Reached through getCouponList and setCouponList, whose names differ from the field;
             * a mapper that matches keys by field name still fills it from datalist1.
             */
            private List<CouPonModel> datalist1;

            /**
             * Element type is left open as List<?> because the sample only ever shows this list
             * empty; elements read back are plain Objects.
             */
            private List<?> datalist2;

            public TableBean() {
            }

            public List<CouPonModel> getCouponList() {
                return datalist1;
            }

            public void setCouponList(List<CouPonModel> CouponList) {
                this.datalist1 = CouponList;
            }

            public List<?> getDatalist2() {
                return datalist2;
            }

            public void setDatalist2(List<?> datalist2) {
                this.datalist2 = datalist2;
            }

            public static class CouPonModel {

                /**
                 * id : 1
                 * u_id : a2c1bf7f-7f27-4909-15f2-95c36307026b
                 * u_fig : 1
                 * u_mony : 300.0
                 * u_date : 2017-07-04 10:01:38
                 * u_edate : 2017-08-04 10:01:53
                 * u_text : 4.5押一付一免服务费---9
                 * u_zt : 0
                 * u_type : null
                 */

                private int id;
                private String u_id;
                private String u_fig;
                /**
                 * Amount is parsed as a double, so the sample's 300 becomes 300.0.
                 */
                private double u_mony;
                /**
                 * Start and end times stay as the server's text in yyyy-MM-dd HH:mm:ss form;
                 * nothing here parses or compares them.
                 */
                private String u_date;
                private String u_edate;
                private String u_text;
                private String u_zt;
                /**
                 * Typed Object because the sample only shows null here, so whatever JSON value
                 * arrives is stored as is and callers must check its type before use.
                 */
                private Object u_type;

                public CouPonModel() {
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

                public double getU_mony() {
                    return u_mony;
                }

                public void setU_mony(double u_mony) {
                    this.u_mony = u_mony;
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

                public String getU_text() {
                    return u_text;
                }

                public void setU_text(String u_text) {
                    this.u_text = u_text;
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
            }
        }
    }
}
