/*
 * Stand-in for AMap's place search (AMap's search asks its servers, not here): answers a page of places named
 * after the keyword ("地点" when it is empty), spread inside the bound (or 1000 m around the DevicePosition),
 * through the main looper.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.DevicePosition;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        LatLonPoint center = bound != null ? bound.center : new LatLonPoint(DevicePosition.latitude(), DevicePosition.longitude());
        int radius = bound != null ? bound.radius : 1000;
        String name = TextUtils.isEmpty(query.keyword) ? "地点" : query.keyword;
        double metresPerLng = 111320 * Math.cos(Math.toRadians(center.getLatitude()));
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = 0; i < query.pageSize; i++) {
            int number = (query.pageNum - 1) * query.pageSize + i + 1;
            double distance = radius * (i + 1.0) / (query.pageSize + 1);
            double bearing = 2 * Math.PI * i / query.pageSize;
            LatLonPoint point = new LatLonPoint(center.getLatitude() + distance * Math.cos(bearing) / 111320,
                    center.getLongitude() + distance * Math.sin(bearing) / metresPerLng);
            String title = name + number;
            pois.add(new PoiItem(String.valueOf(number), point, title, DevicePosition.city() + DevicePosition.district() + title));
        }
        OnPoiSearchListener answerTo = listener;
        // Every search reports code 1000, AMap's success code; AMap itself can answer other codes
        // when its servers fail.
        handler.post(() -> {
            if (answerTo != null) {
                answerTo.onPoiSearched(new PoiResult(pois), 1000);
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum = 1;

        /**
         * The type argument is ignored here, while AMap's search narrows the places to that
         * category.
         */
        public Query(String keyword, String type) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }
}
