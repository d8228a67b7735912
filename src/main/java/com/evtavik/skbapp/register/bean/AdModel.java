/*
 * Holds an ad response: status, message and a DataSet with one TableBean per image. initImages
 * copies the rows' ad_pic urls into a flat list, and getImages returns that list.
 */
package com.evtavik.skbapp.register.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Ads of the splash (ad_fig 0) and login (ad_fig 1) screens: one row per image.
 */
public class AdModel {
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
        private List<TableBean> Table;
        /**
         * transient keeps the list out of serialization; it is filled only by initImages.
         */
        private transient List<String> images = new ArrayList<>();

        public List<TableBean> getTable() {
            return Table;
        }

        /** Collects the rows' image URLs. */
        public void initImages() {
            // A new list each time, so calling initImages twice does not double the urls; a null
            // Table leaves the list empty.
            images = new ArrayList<>();
            if (Table != null) {
                for (TableBean row : Table) {
                    images.add(row.getAd_pic());
                }
            }
        }

        public List<String> getImages() {
            // Never returns null.
            return images == null ? new ArrayList<>() : images;
        }

        public static class TableBean {
            private String ad_pic;

            public String getAd_pic() {
                return ad_pic;
            }
        }
    }
}
