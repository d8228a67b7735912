/*
 * Holds a token, a timestamp and a signature and can be passed between components as a Parcelable.
 * The main constructor sets the token before calling setSign, because the signed string starts
 * with getToken(). The timestamp is stored but is not part of the signed string.
 */
package com.evtavik.skbapp.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtavik.skbapp.util.SkbUtil;

import java.util.Map;

public class SafeInfoModel implements Parcelable {

    private String timestamp;
    private String sign;
    private String token;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    //构建签名的方法
    public void setSign(Map<String, Object> maps) {
        StringBuilder builder = new StringBuilder();
        builder.append("token=").append(getToken());
        for (String key : maps.keySet()) {
            if(key.equals("bPhoto")||key.equals("logourl")||key.equals("IDPhoto")
                    ||key.equals("LicensePhoto")||key.equals("DispatchPhoto")||
                    key.equals("bPhoto1")||key.equals("bPhoto2")){
                continue;
            }
            builder.append("&").append(maps.get(key));
        }
        sign = SkbUtil.algorithm(builder.toString());
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    public static final Creator<SafeInfoModel> CREATOR = new Creator<SafeInfoModel>() {
        @Override
        public SafeInfoModel createFromParcel(Parcel source) {
            return new SafeInfoModel(source);
        }

        @Override
        public SafeInfoModel[] newArray(int size) {
            return new SafeInfoModel[size];
        }
    };

    public static Creator<SafeInfoModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: timestamp, sign,
        // token.
        dest.writeString(this.timestamp);
        dest.writeString(this.sign);
        dest.writeString(this.token);
    }

    public SafeInfoModel(String token, String timestamp, Map<String, Object> map) {
        setToken(token);
        setTimestamp(timestamp);
        setSign(map);
    }

    protected SafeInfoModel(Parcel in) {
        this.timestamp = in.readString();
        this.sign = in.readString();
        this.token = in.readString();
    }

    @Override
    public String toString() {
        return "SafeInfoModel{" +
                "timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
