/*
 * Holds the getmybuyinfo reply: a status, a message and a DataSet whose Table lists the town rows
 * in HelpStatusModel's town type.
 */
package com.evtavik.skbapp.user.bean;

import com.evtavik.skbapp.money.bean.HelpStatusModel;

import java.util.List;

/**
 * The towns of the user's help circle, in the town rows of HelpStatusModel.
 */
public class BuyCityModel {
    private int status;
    private String message;
    private DataSetBean DataSet;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataSetBean getDataSet() {
        return DataSet;
    }

    public static class DataSetBean {
        /**
         * Read only through getters; the reply fills these fields.
         */
        private List<HelpStatusModel.DataSetBean.CityInfoBean> Table;

        public List<HelpStatusModel.DataSetBean.CityInfoBean> getTable() {
            return Table;
        }
    }
}
