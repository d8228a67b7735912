/*
 * Holds a response whose DataSet Table is a two-level list. Each PostTypeTitleModel carries its
 * own fields plus a datalist of PostMoneyTypeBean items with nearly the same fields. getData
 * returns the top level. Callers walk datalist for the second level. Neither level is Parcelable,
 * unlike MoneyListModel's rows. Several fields are typed Object and need a type check before use.
 */
package com.evtavik.skbapp.money.bean;

import java.util.List;

public class PostMoneyTypeModel {
    /**
     * These codes are Strings, not ints, so compare them with equals. A == test against a String
     * built at run time can be false even when the text matches.
     */
    public static final String ALL_CODE = "0";

    public static final String FIRST_CODE = "1";

    public static final String SECOND_CODE = "2";

    public static final String HELP_CODE = "4";
    public static final String BUSINESS_TYPE_CODE = "7";

    private int status;
    private String message;
    /**
     * Null until setDataSet is called. getData then throws NullPointerException.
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

    public void setDataSet(DataSetBean dataSet) {
        DataSet = dataSet;
    }

    /**
     * Unlike MoneyListModel, Table has no default here. This returns null when the table was never
     * set, so callers must check for null before iterating.
     */
    public List<DataSetBean.PostTypeTitleModel> getData() {
        return getDataSet().getTable();
    }

    public static class DataSetBean {
        /**
         * Left null until setTable is called.
         */
        private List<PostTypeTitleModel> Table;

        public List<PostTypeTitleModel> getTable() {
            return Table;
        }

        public void setTable(List<PostTypeTitleModel> table) {
            Table = table;
        }

        /**
         * Top-level entry that also owns its own child list, datalist.
         */
        public static class PostTypeTitleModel {
            /**
             * Typed String here but int in PostMoneyTypeBean, so ids from the two levels cannot be
             * compared directly without converting one of them.
             */
            private String id;
            private String u_name;
            private String u_text;
            private String u_fig;
            /**
             * Typed Object, so the getter returns whatever was stored. Callers must check the
             * runtime type before casting.
             */
            private Object u_dian;
            private String u_fid;
            private Object u_pic;
            private int u_px;
            private Object u_tj;
            /**
             * May be null if never set, and no empty-list default guards it.
             */
            private List<PostMoneyTypeBean> datalist;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getU_name() {
                return u_name;
            }

            public void setU_name(String u_name) {
                this.u_name = u_name;
            }

            public String getU_text() {
                return u_text;
            }

            public void setU_text(String u_text) {
                this.u_text = u_text;
            }

            public String getU_fig() {
                return u_fig;
            }

            public void setU_fig(String u_fig) {
                this.u_fig = u_fig;
            }

            public Object getU_dian() {
                return u_dian;
            }

            public void setU_dian(Object u_dian) {
                this.u_dian = u_dian;
            }

            public String getU_fid() {
                return u_fid;
            }

            public void setU_fid(String u_fid) {
                this.u_fid = u_fid;
            }

            public Object getU_pic() {
                return u_pic;
            }

            public void setU_pic(Object u_pic) {
                this.u_pic = u_pic;
            }

            public int getU_px() {
                return u_px;
            }

            public void setU_px(int u_px) {
                this.u_px = u_px;
            }

            public Object getU_tj() {
                return u_tj;
            }

            public void setU_tj(Object u_tj) {
                this.u_tj = u_tj;
            }

            public List<PostMoneyTypeBean> getDatalist() {
                return datalist;
            }

            public void setDatalist(List<PostMoneyTypeBean> datalist) {
                this.datalist = datalist;
            }

            /**
             * Second-level item, listed inside a PostTypeTitleModel's datalist.
             */
            public static class PostMoneyTypeBean {
                /**
                 * An int, so it reads as 0 when unset, whereas the parent's String id reads as
                 * null.
                 */
                private int id;
                private String u_name;
                private String u_text;
                private String u_fig;
                private Object u_dian;
                private String u_fid;
                /**
                 * A String here, while the parent level types the same name as Object.
                 */
                private String u_pic;
                private int u_px;
                private Object u_tj;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getU_name() {
                    return u_name;
                }

                public void setU_name(String u_name) {
                    this.u_name = u_name;
                }

                public String getU_text() {
                    return u_text;
                }

                public void setU_text(String u_text) {
                    this.u_text = u_text;
                }

                public String getU_fig() {
                    return u_fig;
                }

                public void setU_fig(String u_fig) {
                    this.u_fig = u_fig;
                }

                public Object getU_dian() {
                    return u_dian;
                }

                public void setU_dian(Object u_dian) {
                    this.u_dian = u_dian;
                }

                public String getU_fid() {
                    return u_fid;
                }

                public void setU_fid(String u_fid) {
                    this.u_fid = u_fid;
                }

                public String getU_pic() {
                    return u_pic;
                }

                public void setU_pic(String u_pic) {
                    this.u_pic = u_pic;
                }

                public int getU_px() {
                    return u_px;
                }

                public void setU_px(int u_px) {
                    this.u_px = u_px;
                }

                public Object getU_tj() {
                    return u_tj;
                }

                public void setU_tj(Object u_tj) {
                    this.u_tj = u_tj;
                }
            }
        }
    }
}
