/*
 * Holds a comment-list response: a status, a message and a DataSet whose Table rows reuse the
 * comment fields of the detail model. getData skips the DataSet step and returns the table
 * directly.
 */
package com.evtavik.skbapp.money.bean;

import java.util.List;

public class MoneyCommentList {

       private int status;
       private String message;
       private MoneyCommentList.DataSet DataSet;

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

       public MoneyCommentList.DataSet getDataSet() {
           return DataSet;
       }

       public void setDataSet(MoneyCommentList.DataSet DataSet) {
           this.DataSet = DataSet;
       }
       /**
        * Throws NullPointerException if DataSet is null, and returns null if the table was never
        * set, so callers should check both before iterating.
        */
       public List<DataSet.Table> getData(){
           return getDataSet().getTable();
       }
       /**
        * The printed label reads "BaseModel{". DataSet does not override toString, so it prints in
        * the default class-name-and-hash form.
        */
       @Override
       public String toString() {
           return "BaseModel{" +
                   "status=" + status +
                   ", message='" + message + '\'' +
                   ", DataSet=" + DataSet +
                   '}';
       }

       public static class DataSet {
           private List<Table> Table;

           public List<Table> getTable() {
               return Table;
           }

           public void setTable(List<Table> Table) {
               this.Table = Table;
           }

           /**
            * Adds no members, so each row has exactly the fields of PingrenBean.
            */
           public static class Table extends MoneyDetailModel.DataSetBean.MoneyDetailBean.PingrenBean {

           }
       }

}
