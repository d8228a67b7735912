/*
 * Plain holder with getters and setters for a status code, a message and a DataSet that wraps a
 * list of Table rows. Table declares no fields here, so the rows carry no data of their own.
 */
package com.evtavik.skbapp.base;

import java.util.List;

public class BaseModel {

    private int status;
    private String message;
    private DataSet DataSet;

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

    public DataSet getDataSet() {
        return DataSet;
    }

    public void setDataSet(DataSet DataSet) {
        this.DataSet = DataSet;
    }


    public static class DataSet {
        private List<Table> Table;

        public List<Table> getTable() {
            return Table;
        }

        public void setTable(List<Table> Table) {
            this.Table = Table;
        }

        public static class Table {
        }
    }

    @Override
    public String toString() {
        // DataSet has no toString of its own, so it prints as its class name and hash code.
        return "BaseModel{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", DataSet=" + DataSet +
                '}';
    }
}
