/*
 * Holds a status code, a message and a table of town rows, and turns the first row's townstate
 * code into a display label. getTownStatus goes through getDataSet and getTable, so both must be
 * set and the table must have at least one row before it is called.
 */
package com.evtavik.skbapp.money.bean;

import java.util.List;

public class HelpStatusModel {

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

    /**
     * Reads only element 0 of the table. A null DataSet or Table throws NullPointerException, and
     * an empty table throws IndexOutOfBoundsException. Codes 0 to 6 each map to a fixed label; for
     * example, townstate 3 returns "我认筹中". Any other code matches no case and returns the empty
     * string.
     */
    public String getTownStatus() {
        String result = "";
        switch (getDataSet().getTable().get(0).getTownstate()) {
            case 0:
                result = "敬请期待";
                break;
            case 1:
                result = "停止认购";
                break;
            case 2:
                result = "我要成为帮主";
                break;
            case 3:
                result = "我认筹中";
                break;
            case 4:
                result = "暂不出售";
                break;
            case 5:
                result = "出售中";
                break;
            case 6:
                result = "已预售完";
                break;
        }
        return result;
    }

    /**
     * Wraps the list of rows under the name Table. The list stays null if never set.
     */
    public static class DataSetBean {
        private List<CityInfoBean> Table;

        public List<CityInfoBean> getTable() {
            return Table;
        }

        public void setTable(List<CityInfoBean> Table) {
            this.Table = Table;
        }

        /**
         * One town row. p_xmony stays a double and p_date a string, with no parsing here, and
         * townstate is the code that getTownStatus turns into a label.
         */
        public static class CityInfoBean {

            private int id;
            private String p_name;
            private int p_dqh;
            private double p_xmony;
            private String p_date;
            private String p_uid;
            private int townstate;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getP_name() {
                return p_name;
            }

            public void setP_name(String p_name) {
                this.p_name = p_name;
            }

            public int getP_dqh() {
                return p_dqh;
            }

            public void setP_dqh(int p_dqh) {
                this.p_dqh = p_dqh;
            }

            public double getP_xmony() {
                return p_xmony;
            }

            public void setP_xmony(double p_xmony) {
                this.p_xmony = p_xmony;
            }

            public String getP_date() {
                return p_date;
            }

            public void setP_date(String p_date) {
                this.p_date = p_date;
            }

            public String getP_uid() {
                return p_uid;
            }

            public void setP_uid(String p_uid) {
                this.p_uid = p_uid;
            }

            public int getTownstate() {
                return townstate;
            }

            public void setTownstate(int townstate) {
                this.townstate = townstate;
            }
        }
    }
}
