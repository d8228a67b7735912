/*
 * Keeps the signed-in user's profile, account, payment and business-certification details in the
 * app's default SharedPreferences, one key per value. Each getter reads with a fixed default:
 * empty string for most, "0" for the balance, 0 for the coupon count and false for the two flags,
 * so a key that was never written still yields a usable value. Setters write with apply(), which
 * updates the in-memory preferences at once and saves to disk in the background, so a getter
 * called right after a setter already sees the new value. Two setters turn a "1" string into a
 * boolean, and setNameAuthentication also depends on a stored real id.
 */
package com.evtavik.skbapp.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evtavik.skbapp.SkbApplication;

public class AccountUtils {
    /**
     * These strings are the key names inside the preferences file. Renaming one leaves values
     * saved under the old name unreadable by the new code.
     */
    private final String USER_ID_TAG = "user_id";
    private final String OPENID_MINI_TAG = "openid_mini";
    private final String OPENID_TAG = "openid";
    private final String U_ZH_TAG = "u_zh";
    private final String U_PWD_TAG = "u_pwd";
    private final String U_XB_TAG = "u_xb";
    private final String U_CITYS_TAG = "u_citys";
    private final String U_CITYSHI_TAG = "u_cityshi";
    private final String U_CITY_TAG = "u_city";
    private final String U_MEIMING_TAG = "u_meiming";
    private final String U_NAME_TAG = "u_name";
    private final String U_TOUXIANG_TAG = "u_touxiang";
    private final String U_TYPE_TAG = "u_type";
    private final String U_ID_TAG = "u_id";
    private final String U_JD_TAG = "u_jd";
    private final String U_WD_TAG = "u_wd";
    private final String U_SMZ_TAG = "u_smz";
    private final String U_SFZ_TAG = "u_sfz";
    private final String U_SFPIC_TAG = "u_sfpic";
    /**
     * The stored key here does not follow the constant's name; the same holds for
     * CARD_AUTHENTICATION_TAG and MY_SKILL_TAG. Match saved data by the string value, not the
     * constant.
     */
    private final String U_BIRTHDAY_TAG = "u_csrq";
    private final String RED_PACKET_RANGE_TAG = "u_fanwei";
    private final String IS_GET_CONPON_TAG = "is_get_conpon";
    private final String U_BQ_TAG = "u_bq";
    private final String BANK_NAME_TAG = "u_bankname";
    private final String BANK_ACCOUNT_TAG = "u_bankaccount";
    private final String U_ALIPAYACCOUNT_TAG = "u_alipayaccount";
    private final String BALANCE_TAG = "balance";
    private final String MOBILE_TAG = "mobile";
    private final String ADDRESS_TAG = "address";
    private final String U_VENDOK_TAG = "u_vendok";
    private final String U_VENDNOPASSMSG_TAG = "u_vendnopassmsg";
    private final String U_VENDLOGO_TAG = "u_vendlogo";
    private final String U_VENDNAME_TAG = "u_vendname";
    private final String U_VENDTYPENO_TAG = "u_vendtypeno";
    private final String U_VENDTYPENAME_TAG = "u_vendtypename";
    private final String U_VENDPROVCODE_TAG = "u_vendprovcode";
    private final String U_VENDPROVNAME_TAG = "u_vendprovname";
    private final String U_VENDCITYCODE_TAG = "u_vendcitycode";
    private final String U_VENDCITYNAME_TAG = "u_vendcityname";
    private final String U_VENDTOWNCODE_TAG = "u_vendtowncode";
    private final String U_VENDTOWNNAME_TAG = "u_vendtownname";
    private final String U_VENDADDRESS_TAG = "u_vendaddress";
    private final String U_VENDTEL_TAG = "u_vendtel";
    private final String U_VENDIDPHOTO1_TAG = "u_vendidphoto1";
    private final String U_VENDIDPHOTO2_TAG = "u_vendidphoto2";
    private final String U_VENDLICENSE_TAG = "u_vendlicense";
    private final String COUPON_COUNT_TAG = "coupon_count";
    private final String CARD_AUTHENTICATION_TAG = "u_sfok";
    private final String MY_SKILL_TAG = "u_bqname";

    /**
     * The default preferences file of the app. Any other code that uses the same file shares this
     * key space, so key names must not collide.
     */
    private SharedPreferences setting;
    /**
     * The holder class is initialised only on the first getInstance call, and the JVM runs that
     * initialisation once. Every getInstance caller therefore gets the same object.
     */
    private static final class AccountUtilsInstance {
        private static final AccountUtils instance = new AccountUtils();
    }
    public static AccountUtils getInstance() {
        return AccountUtilsInstance.instance;
    }

    /**
     * Reads SkbApplication.AppContext, so that context must be set before the first getInstance
     * call. The constructor is public, but any extra instance is backed by the same default file
     * and sees the same values.
     */
    public AccountUtils() {
        setting = PreferenceManager.getDefaultSharedPreferences(SkbApplication.AppContext);
    }

    /**
     * Stored as a plain string under "u_sfok"; "" means nothing has been saved yet.
     */
    public String getCardAuthentication() {
        return setting.getString(CARD_AUTHENTICATION_TAG, "");
    }
    public void setCardAuthentication(String cardAuthentication) {
        setting.edit().putString(CARD_AUTHENTICATION_TAG, cardAuthentication).apply();
    }

    /*  我的技能  */
    public void setMySkill(String skill) {
        setting.edit().putString(MY_SKILL_TAG, skill).apply();
    }
    public String getMySkill() {
        return setting.getString(MY_SKILL_TAG, "");
    }

    public void setUserId(String userId) {
        setting.edit().putString(USER_ID_TAG, userId).apply();
    }
    public String getUserId() {
        return setting.getString(USER_ID_TAG, "");
    }

    /**
     * Stored as an int, unlike the string values around it. getInt throws ClassCastException if
     * the key was ever written with another type.
     */
    public void setCouponCount(int couponCount) {
        setting.edit().putInt(COUPON_COUNT_TAG, couponCount).apply();
    }
    public int getCouponCount() {
        return setting.getInt(COUPON_COUNT_TAG, 0);
    }

    public void setOpenId(String openId) {
        setting.edit().putString(OPENID_TAG, openId).apply();
    }
    public String getOpenId() {
        return setting.getString(OPENID_TAG, "");
    }

    public void setAccount(String account) {
        setting.edit().putString(U_ZH_TAG, account).apply();
    }
    public String getAccount() {
        return setting.getString(U_ZH_TAG, "");
    }

    /**
     * The password is not kept on the device (the preferences file is plain text): this drops it,
     * also a copy that an earlier version wrote, so getPwd answers "".
     */
    public void setPwd(String pwd) {
        setting.edit().remove(U_PWD_TAG).apply();
    }
    public String getPwd() {
        return setting.getString(U_PWD_TAG, "");
    }

    /**
     * 省code
     * @param province province code
     */
    public void setProvinceCode(String province) {
        // Province, city and area codes use the keys u_citys, u_cityshi and u_city in that order.
        // The key spelled like "city" actually holds the area code.
        setting.edit().putString(U_CITYS_TAG, province).apply();
    }
    /**
     * 省code
     */
    public String getProvinceCode() {
        return setting.getString(U_CITYS_TAG, "");
    }

    /**
     * 性别
     * @param sex 性别
     */
    public void setSex(String sex) {
        setting.edit().putString(U_XB_TAG, sex).apply();
    }
    /**
     * 性别
     * @return 性别
     */
    public String getSex() {
        return setting.getString(U_XB_TAG, "");
    }
    public void setAddress(String address) {
        setting.edit().putString(ADDRESS_TAG, address).apply();
    }
    public String getAddress() {
        return setting.getString(ADDRESS_TAG, "");
    }
    public void setMobile(String mobile) {
        setting.edit().putString(MOBILE_TAG, mobile).apply();
    }
    public String getMobile() {
        return setting.getString(MOBILE_TAG, "");
    }
    /**
     * The balance is kept as the string the caller passes, with no parsing, so any number format
     * is stored as given.
     */
    public void setBalance(String balance) {
        setting.edit().putString(BALANCE_TAG, balance).apply();
    }
    /**
     * Defaults to "0" rather than "", so a balance can be shown before one has ever been saved.
     */
    public String getBalance() {
        return setting.getString(BALANCE_TAG, "0");
    }

    /**
     * 城市code
     * @param cityCode cityCode
     */
    public void setCityCode(String cityCode) {
        setting.edit().putString(U_CITYSHI_TAG, cityCode).apply();
    }
    /**
     * 城市code
     * @return 城市code
     */
    public String getCityCode() {
        return setting.getString(U_CITYSHI_TAG, "");
    }

    /**
     * area code
     * @param areaCode areaCode
     */
    public void setAreaCode(String areaCode) {
        setting.edit().putString(U_CITY_TAG, areaCode).apply();
    }
    /**
     * area code
     */
    public String getAreaCode() {
        return setting.getString(U_CITY_TAG, "");
    }


    /**
     * 用户名
     * @param name name
     */
    public void setUserName(String name) {
        setting.edit().putString(U_MEIMING_TAG, name).apply();
    }
    /**
     * 用户名
     * @return 用户名
     */
    public String getUserName() {
        return setting.getString(U_MEIMING_TAG, "");
    }

    public void setFaceUrl(String faceUrl) {
        setting.edit().putString(U_TOUXIANG_TAG, faceUrl).apply();
    }
    public String getFaceUrl() {
        return setting.getString(U_TOUXIANG_TAG, "");
    }

    /**
     * The stored flag is true only when the argument is exactly "1" and a non-empty real id is
     * already saved. For example, "1" with no saved id gives false, "1" after setRealId with an id
     * gives true, and "0" gives false. A null argument throws NullPointerException from equals.
     * Call setRealId first.
     */
    public void setNameAuthentication(String isAuthentication) {
        setting.edit().putBoolean(U_TYPE_TAG, isAuthentication.equals("1") && !TextUtils.isEmpty(getRealId())).apply();
    }
    /**
     * Reads the boolean written by setNameAuthentication, and false if it was never written.
     */
    public boolean getNameAuthentication() {
        return setting.getBoolean(U_TYPE_TAG, false);
    }
    public void setRealName(String realName) {
        setting.edit().putString(U_SMZ_TAG, realName).apply();
    }
    public String getRealName() {
        return setting.getString(U_SMZ_TAG, "");
    }
    /**
     * Changing or clearing the id later does not update the flag set by setNameAuthentication;
     * that call must be repeated to refresh it.
     */
    public void setRealId(String realId) {
        setting.edit().putString(U_SFZ_TAG, realId).apply();
    }
    public String getRealId() {
        return setting.getString(U_SFZ_TAG, "");
    }
    public void setRealPic(String realPic) {
        setting.edit().putString(U_SFPIC_TAG, realPic).apply();
    }

    public String getBirthDay() {
        return setting.getString(U_BIRTHDAY_TAG, "");
    }
    public void setBirthDay(String birthday) {
        setting.edit().putString(U_BIRTHDAY_TAG, birthday).apply();
    }
    public String getRealPic() {
        return setting.getString(U_SFPIC_TAG, "");
    }
    /**
     * The range is kept as an unparsed string; callers convert it themselves.
     */
    public void setGetRedPcketRange(String range) {
        setting.edit().putString(RED_PACKET_RANGE_TAG, range).apply();
    }
    public String getGetRedPcketRange() {
        return setting.getString(RED_PACKET_RANGE_TAG, "");
    }
    /**
     * Only the exact string "1" stores true; "true", " 1" or "" store false, and null throws
     * NullPointerException.
     */
    public void setIsGetCoupon(String isGet) {
        setting.edit().putBoolean(IS_GET_CONPON_TAG, isGet.equals("1")).apply();
    }
    public boolean getIsGetCoupon() {
        return setting.getBoolean(IS_GET_CONPON_TAG, false);
    }

    public void setUserTag(String tag) {
        setting.edit().putString(U_BQ_TAG, tag).apply();
    }
    public String getUserTag() {
        return setting.getString(U_BQ_TAG, "");
    }

    public void setBankName(String bankName) {
        setting.edit().putString(BANK_NAME_TAG, bankName).apply();
    }
    public String getBankName() {
        return setting.getString(BANK_NAME_TAG, "");
    }
    public void setBankAccount(String bankAccount) {
        setting.edit().putString(BANK_ACCOUNT_TAG, bankAccount).apply();
    }
    public String getBankAccount() {
        return setting.getString(BANK_ACCOUNT_TAG, "");
    }
    public void setAlipayAccount(String alipayAccount) {
        setting.edit().putString(U_ALIPAYACCOUNT_TAG, alipayAccount).apply();
    }
    public String getAlipayAccount() {
        return setting.getString(U_ALIPAYACCOUNT_TAG, "");
    }
    
    /**
     * 商家认证状态
     * @return businessCode
     */
    public String getBusinessAuthentication() {
        // Returns whatever status code was last saved, or "" when no business certification state
        // has been stored.
        return setting.getString(U_VENDOK_TAG, "");
    }

    public void setBusinessAuthentication(String code) {
        setting.edit().putString(U_VENDOK_TAG, code).apply();
    }

    public void setPassMsg(String msg) {
        setting.edit().putString(U_VENDNOPASSMSG_TAG, msg).apply();
    }
    public String getPassMsg() {
        return setting.getString(U_VENDNOPASSMSG_TAG, "");
    }

    public void setBusinessLogo(String url) {
        setting.edit().putString(U_VENDLOGO_TAG, url).apply();
    }
    public String getBusinessLogo() {
        return setting.getString(U_VENDLOGO_TAG, "");
    }
    public void setBusinessName(String name) {
        setting.edit().putString(U_VENDNAME_TAG, name).apply();
    }
    public String getBusinessName() {
        return setting.getString(U_VENDNAME_TAG, "");
    }
    /**
     * The business "No" is saved under the vend type number key, next to the type name stored by
     * setBusinessTypeName.
     */
    public void setBusinessNo(String no) {
        setting.edit().putString(U_VENDTYPENO_TAG, no).apply();
    }
    public String getBusinessNo() {
        return setting.getString(U_VENDTYPENO_TAG, "");
    }
    public void setBusinessTypeName(String typeName) {
        setting.edit().putString(U_VENDTYPENAME_TAG, typeName).apply();
    }
    public String getBusinessTypeName() {
        return setting.getString(U_VENDTYPENAME_TAG, "");
    }
    /**
     * The code and the name are saved under separate keys. Writing one does not change the other,
     * so callers update both together.
     */
    public void setBusinessProviceCode(String proviceCode) {
        setting.edit().putString(U_VENDPROVCODE_TAG, proviceCode).apply();
    }
    public String getBusinessProviceCode() {
        return setting.getString(U_VENDPROVCODE_TAG, "");
    }
    public void setBusinessProviceName(String proviceName) {
        setting.edit().putString(U_VENDPROVNAME_TAG, proviceName).apply();
    }
    public String getBusinessProviceName() {
        return setting.getString(U_VENDPROVNAME_TAG, "");
    }

    public void setBusinessCityName(String cityName) {
        setting.edit().putString(U_VENDCITYNAME_TAG, cityName).apply();
    }

    public String getBusinessCityName() {
        return setting.getString(U_VENDCITYNAME_TAG, "");
    }

    /**
     * The business city "No" is saved under the vend city code key.
     */
    public void setBusinessCityNo(String cityNo) {
        setting.edit().putString(U_VENDCITYCODE_TAG, cityNo).apply();
    }

    public String getBusinessCityNo() {
        return setting.getString(U_VENDCITYCODE_TAG, "");
    }

    /**
     * The business area is saved under the vend town keys, both for the number here and for the
     * name below.
     */
    public void setBusinessAreaNo(String areaNo) {
        setting.edit().putString(U_VENDTOWNCODE_TAG, areaNo).apply();
    }

    public String getBusinessAreaNo() {
        return setting.getString(U_VENDTOWNCODE_TAG, "");
    }

    public void setBusinessAreaName(String areaName) {
        setting.edit().putString(U_VENDTOWNNAME_TAG, areaName).apply();
    }

    public String getBusinessAreaName() {
        return setting.getString(U_VENDTOWNNAME_TAG, "");
    }

    public void setBusinessAddress(String address) {
        setting.edit().putString(U_VENDADDRESS_TAG, address).apply();
    }

    public String getBusinessAddress() {
        return setting.getString(U_VENDADDRESS_TAG, "");
    }

    public void setBusinessTel(String tel) {
        setting.edit().putString(U_VENDTEL_TAG, tel).apply();
    }

    public String getBusinessTel() {
        return setting.getString(U_VENDTEL_TAG, "");
    }

    /**
     * The front and back of the card go to vendidphoto1 and vendidphoto2 respectively.
     */
    public void setBusinessCardJust(String cardJust) {
        setting.edit().putString(U_VENDIDPHOTO1_TAG, cardJust).apply();
    }

    public String getBusinessCardJust() {
        return setting.getString(U_VENDIDPHOTO1_TAG, "");
    }

    public void setBusinessCardBack(String cardBack) {
        setting.edit().putString(U_VENDIDPHOTO2_TAG, cardBack).apply();
    }

    public String getBusinessCardBack() {
        return setting.getString(U_VENDIDPHOTO2_TAG, "");
    }

    public void setBusinessLicense(String license) {
        setting.edit().putString(U_VENDLICENSE_TAG, license).apply();
    }

    public String getBusinessLicense() {
        return setting.getString(U_VENDLICENSE_TAG, "");
    }
}
