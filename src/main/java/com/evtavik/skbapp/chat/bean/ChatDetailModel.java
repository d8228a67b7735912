/*
 * Holds the parsed reply of the message-detail call: a status, a message and a DataSet whose Table
 * list carries rows. Each row holds two flags, a list of task entries and a list of message
 * entries. getData reaches the first row directly, so callers read the flags and lists through it.
 * The classes only store values and neither check nor change them.
 */
package com.evtavik.skbapp.chat.bean;

import java.util.List;

public class ChatDetailModel {

    /**
     * int fields default to 0 and object fields to null until set.
     */
    private int status;
    private String message;
    /**
     * Null until set, and getData dereferences it without a check.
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
     * Returns only the first row of Table and ignores any later rows. Throws NullPointerException
     * when DataSet or Table is null and IndexOutOfBoundsException when Table is empty, so check
     * getDataSet() first if the reply may be empty.
     */
    public DataSetBean.TableBean getData(){
        return  getDataSet().getTable().get(0);
    }

    public static class DataSetBean {
        private List<TableBean> Table;

        public List<TableBean> getTable() {
            return Table;
        }

        /**
         * Stores the given reference as is, so later edits to the passed list show through
         * getTable.
         */
        public void setTable(List<TableBean> Table) {
            this.Table = Table;
        }

        /**
         * One row of Table. Both booleans default to false and both lists to null when unset, so
         * check the lists before iterating.
         */
        public static class TableBean {
            /**
             * The two flags are independent, and nothing here ties them to the lists.
             */
            private boolean displaymodel;
            private boolean displaymsg;
            /**
             * tasklist and msglist are separate lists and may differ in length.
             */
            private List<TasklistBean> tasklist;
            private List<MsglistBean> msglist;

            public boolean isDisplaymsg() {
                return displaymsg;
            }

            public void setDisplaymsg(boolean displaymsg) {
                this.displaymsg = displaymsg;
            }

            public boolean isDisplaymodel() {
                return displaymodel;
            }

            public void setDisplaymodel(boolean displaymodel) {
                this.displaymodel = displaymodel;
            }

            public List<TasklistBean> getTasklist() {
                return tasklist;
            }

            public void setTasklist(List<TasklistBean> tasklist) {
                this.tasklist = tasklist;
            }

            public List<MsglistBean> getMsglist() {
                return msglist;
            }

            public void setMsglist(List<MsglistBean> msglist) {
                this.msglist = msglist;
            }

            public static class MsglistBean {
                /**
                 * Fixed at 1 and shared by every instance. msgType, by contrast, belongs to each
                 * row, starts at 0 and changes only through setMsgType.
                 */
                public  static  final  int  MODEL_TYPE=1;

                private int id;
                private String f_fid;
                private String f_name;
                private String f_mm;
                private String f_text;
                private String f_sid;
                private String f_sname;
                private String f_smm;
                private String f_date;
                private String f_fig;
                /**
                 * Typed as Object, so it holds whatever the parser puts there, and callers must
                 * check the runtime type before casting. f_b below is the same, while TasklistBean
                 * keeps its f_b as a String.
                 */
                private Object f_type;
                private String f_zt;
                private Object f_b;
                private double f_mony;
                /**
                 * rowid is stored apart from id, and neither is checked for order or uniqueness
                 * here.
                 */
                private int rowid;
                private int msgType;  //用来区分出列表数据的item类型;

                /**
                 * Static, so it can be read without an instance, and it always returns MODEL_TYPE.
                 */
                public static int getModelType() {
                    return MODEL_TYPE;
                }

                public  int getMsgType() {
                    return msgType;
                }

                public void setMsgType(int msgType) {
                    this.msgType = msgType;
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

                public String getF_fid() {
                    return f_fid;
                }

                public void setF_fid(String f_fid) {
                    this.f_fid = f_fid;
                }

                public String getF_name() {
                    return f_name;
                }

                public void setF_name(String f_name) {
                    this.f_name = f_name;
                }

                public String getF_mm() {
                    return f_mm;
                }

                public void setF_mm(String f_mm) {
                    this.f_mm = f_mm;
                }

                public String getF_text() {
                    return f_text;
                }

                public void setF_text(String f_text) {
                    this.f_text = f_text;
                }

                public String getF_sid() {
                    return f_sid;
                }

                public void setF_sid(String f_sid) {
                    this.f_sid = f_sid;
                }

                public String getF_sname() {
                    return f_sname;
                }

                public void setF_sname(String f_sname) {
                    this.f_sname = f_sname;
                }

                public String getF_smm() {
                    return f_smm;
                }

                public void setF_smm(String f_smm) {
                    this.f_smm = f_smm;
                }

                public String getF_date() {
                    return f_date;
                }

                public void setF_date(String f_date) {
                    this.f_date = f_date;
                }

                public String getF_fig() {
                    return f_fig;
                }

                public void setF_fig(String f_fig) {
                    this.f_fig = f_fig;
                }

                public Object getF_type() {
                    return f_type;
                }

                public void setF_type(Object f_type) {
                    this.f_type = f_type;
                }

                public String getF_zt() {
                    return f_zt;
                }

                public void setF_zt(String f_zt) {
                    this.f_zt = f_zt;
                }

                public Object getF_b() {
                    return f_b;
                }

                public void setF_b(Object f_b) {
                    this.f_b = f_b;
                }

                /**
                 * Amounts are doubles, so decimal sums can pick up binary rounding.
                 */
                public double getF_mony() {
                    return f_mony;
                }

                public void setF_mony(double f_mony) {
                    this.f_mony = f_mony;
                }
            }

            /**
             * One task entry of a row. It carries the same avatar and name fields as
             * ChatListModel's ChatModel, plus two amount fields, s_mony and f_mony, and several
             * strings.
             */
            public static class TasklistBean {
                private String f_fid;
                private String f_b;
                private String s_name;
                private double s_mony;
                private double f_mony;
                private String s_zt;
                private String u_servicetimes;
                private String u_touxiang;
                private String u_meiming;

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


                /**
                 * s_zt and u_servicetimes are plain strings, and no format is enforced here.
                 */
                public String getS_zt() {
                    return s_zt;
                }

                public void setS_zt(String s_zt) {
                    this.s_zt = s_zt;
                }

                public String getU_servicetimes() {
                    return u_servicetimes;
                }

                public void setU_servicetimes(String u_servicetimes) {
                    this.u_servicetimes = u_servicetimes;
                }

                public String getF_fid() {
                    return f_fid;
                }

                public void setF_fid(String f_fid) {
                    this.f_fid = f_fid;
                }

                public String getF_b() {
                    return f_b;
                }

                public void setF_b(String f_b) {
                    this.f_b = f_b;
                }

                public String getS_name() {
                    return s_name;
                }

                public void setS_name(String s_name) {
                    this.s_name = s_name;
                }

                public double getS_mony() {
                    return s_mony;
                }

                public void setS_mony(double s_mony) {
                    this.s_mony = s_mony;
                }

                /**
                 * Has the same name and type as MsglistBean's f_mony, but the two are separate
                 * values.
                 */
                public double getF_mony() {
                    return f_mony;
                }

                public void setF_mony(double f_mony) {
                    this.f_mony = f_mony;
                }
            }
        }
    }
}
