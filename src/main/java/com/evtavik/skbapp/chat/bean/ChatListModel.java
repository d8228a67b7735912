/*
 * Holds the parsed reply of the chat-list call: a status, a message and a DataSet whose Table list
 * holds one ChatModel per row. ChatListAdapter takes these rows through setData and shows each
 * one.
 */
package com.evtavik.skbapp.chat.bean;

import java.util.List;

public class ChatListModel {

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
         * Null until set, and ChatListAdapter.setData accepts a null list and adds nothing.
         */
        private List<ChatModel> Table;

        public List<ChatModel> getTable() {
            return Table;
        }

        public void setTable(List<ChatModel> Table) {
            this.Table = Table;
        }

        /**
         * One row as ChatListAdapter shows it: avatar url, name, last message and date as strings,
         * plus two ints.
         */
        public static class ChatModel {
            /**
             * ChatListAdapter shows a fixed label in place of u_meiming when id is 0.
             */
            private int id;
            /**
             * Above 0 the adapter shows this number as a badge, and 0 or a negative value hides
             * it.
             */
            private int msgcount;
            private int rowid;
            /**
             * Shown as received, because no date parsing happens here or in the adapter.
             */
            private String u_date;
            private String u_meiming;
            private String u_mess;
            private String u_touxiang;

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

            public int getMsgcount() {
                return msgcount;
            }

            public void setMsgcount(int msgcount) {
                this.msgcount = msgcount;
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
        }
    }
}
