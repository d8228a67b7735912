/*
 * Holds a response made of a status, a message and a DataSet whose Table list carries user
 * records, and getUserInfo picks the first record. UserInfo is a flat holder of String, int and
 * double fields. Its initSetting copies most of them one by one into an AccountUtils instance,
 * turning the double balance and the int id into strings. Fields that initSetting does not list
 * stay only on this object.
 */
package com.evtavik.skbapp.base;

import com.evtavik.skbapp.util.AccountUtils;

import java.util.List;

/**
 * Nothing in this class checks status or message before getUserInfo reads the table.
 */
public class UserInfoModel {

    private int status;
    private String message;
    /**
     * getUserInfo dereferences this field without a null check.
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

    //取结果表中的第一条用户信息
    public DataSetBean.UserInfo getUserInfo() {
        // Requires DataSet and its Table to be present and non-empty. A null DataSet or Table
        // throws NullPointerException, and an empty Table throws IndexOutOfBoundsException. With
        // several rows, everything after index 0 is ignored.
        return getDataSet().getTable().get(0);
    }

    public static class DataSetBean {
        private List<UserInfo> Table;

        /**
         * Returns the list reference itself, so changes made through it show up in this object.
         */
        public List<UserInfo> getTable() {
            return Table;
        }

        public void setTable(List<UserInfo> Table) {
            this.Table = Table;
        }

        /**
         * Each field starts as null, 0 or 0.0 until its setter runs, and initSetting passes those
         * values on as they are, apart from the two string conversions.
         */
        public static class UserInfo {

            /**
             * initSetting sends u_jin to setIsGetCoupon and u_fanwei to setGetRedPcketRange.
             */
            private String u_jin;
            private String u_fanwei;
            /**
             * u_sfpic, u_sfz and u_smz go to setRealPic, setRealId and setRealName.
             */
            private String u_sfpic;
            private String u_sfz;
            private String u_smz;
            /**
             * u_type feeds setNameAuthentication; the other two authentication setters read u_sfok
             * and u_vendok.
             */
            private String u_type;
            private String u_touxiang;
            private String u_dz;
            private String u_sj;
            /**
             * Stored as a double; initSetting converts it to text for setBalance.
             */
            private double u_mony;
            private int u_jifen;
            private String u_pwd;
            private String u_xb;
            /**
             * log_date, log_ip, u_deng, u_jifen, u_nuid, u_lock, u_yzm, u_name, u_fig, u_b, u_jd,
             * u_wd, u_id, u_xfmony, openid and openid_mini are not copied by initSetting.
             */
            private String log_date;
            private String u_deng;
            private String u_zh;
            private String log_ip;
            private String u_csrq;
            private String u_meiming;

            /**
             * u_city goes to setAreaCode, u_cityshi to setCityCode and u_citys to setProvinceCode.
             */
            private String u_city;
            private String u_cityshi;

            /**
             * u_id is a String separate from the int id; initSetting builds the user id from id,
             * not from u_id.
             */
            private String u_id;
            private double u_xfmony;
            private int couponcount;
            private int id;
            private String u_nuid;
            /**
             * u_bq feeds setUserTag and u_bqname feeds setMySkill.
             */
            private String u_bq;
            private String u_jd;
            private String u_wd;
            private String u_b;
            private String u_fig;
            private String u_lock;
            private String u_yzm;
            private String u_name;
            private String u_citys;
            /**
             * These three are the first values initSetting writes: alipay account, then bank
             * account from u_backaccount, then bank name.
             */
            private String u_bankname;
            private String u_backaccount;
            private String u_alipayaccount;
            private String u_bqname;
            private String openid;
            private String openid_mini;
            /**
             * Each u_vend* value is forwarded by initSetting, most of them to a setBusiness*
             * setter; u_vendnopassmsg goes to setPassMsg.
             */
            private String u_sfok;
            private String u_vendnopassmsg;
            private String u_vendlogo;
            private String u_vendname;
            private String u_vendtypeno;
            private String u_vendtypename;
            private String u_vendprovcode;
            private String u_vendprovname;
            private String u_vendcitycode;
            private String u_vendcityname;
            private String u_vendtowncode;
            private String u_vendtownname;
            private String u_vendaddress;
            private String u_vendtel;
            private String u_vendidphoto1;
            private String u_vendidphoto2;
            private String u_vendlicense;
            private String u_vendok;

            public String getU_sfok() {
                return u_sfok;
            }

            public void setU_sfok(String u_sfok) {
                this.u_sfok = u_sfok;
            }

            public String getU_vendnopassmsg() {
                return u_vendnopassmsg;
            }

            public void setU_vendnopassmsg(String u_vendnopassmsg) {
                this.u_vendnopassmsg = u_vendnopassmsg;
            }

            public String getU_vendlogo() {
                return u_vendlogo;
            }

            public void setU_vendlogo(String u_vendlogo) {
                this.u_vendlogo = u_vendlogo;
            }

            public String getU_vendname() {
                return u_vendname;
            }

            public void setU_vendname(String u_vendname) {
                this.u_vendname = u_vendname;
            }

            public String getU_vendtypeno() {
                return u_vendtypeno;
            }

            public void setU_vendtypeno(String u_vendtypeno) {
                this.u_vendtypeno = u_vendtypeno;
            }

            public String getU_vendtypename() {
                return u_vendtypename;
            }

            public void setU_vendtypename(String u_vendtypename) {
                this.u_vendtypename = u_vendtypename;
            }

            public String getU_vendprovcode() {
                return u_vendprovcode;
            }

            public void setU_vendprovcode(String u_vendprovcode) {
                this.u_vendprovcode = u_vendprovcode;
            }

            public String getU_vendprovname() {
                return u_vendprovname;
            }

            public void setU_vendprovname(String u_vendprovname) {
                this.u_vendprovname = u_vendprovname;
            }

            public String getU_vendcitycode() {
                return u_vendcitycode;
            }

            public void setU_vendcitycode(String u_vendcitycode) {
                this.u_vendcitycode = u_vendcitycode;
            }

            public String getU_vendcityname() {
                return u_vendcityname;
            }

            public void setU_vendcityname(String u_vendcityname) {
                this.u_vendcityname = u_vendcityname;
            }

            public String getU_vendtowncode() {
                return u_vendtowncode;
            }

            public void setU_vendtowncode(String u_vendtowncode) {
                this.u_vendtowncode = u_vendtowncode;
            }

            public String getU_vendtownname() {
                return u_vendtownname;
            }

            public void setU_vendtownname(String u_vendtownname) {
                this.u_vendtownname = u_vendtownname;
            }

            public String getU_vendaddress() {
                return u_vendaddress;
            }

            public void setU_vendaddress(String u_vendaddress) {
                this.u_vendaddress = u_vendaddress;
            }

            public String getU_vendtel() {
                return u_vendtel;
            }

            public void setU_vendtel(String u_vendtel) {
                this.u_vendtel = u_vendtel;
            }

            public String getU_vendidphoto1() {
                return u_vendidphoto1;
            }

            public void setU_vendidphoto1(String u_vendidphoto1) {
                this.u_vendidphoto1 = u_vendidphoto1;
            }

            public String getU_vendidphoto2() {
                return u_vendidphoto2;
            }

            public void setU_vendidphoto2(String u_vendidphoto2) {
                this.u_vendidphoto2 = u_vendidphoto2;
            }

            public String getU_vendlicense() {
                return u_vendlicense;
            }

            public void setU_vendlicense(String u_vendlicense) {
                this.u_vendlicense = u_vendlicense;
            }

            /**
             * Returns 0 when no count was set; initSetting passes the int on directly.
             */
            public int getCouponcount() {
                return couponcount;
            }

            public void setCouponcount(int couponcount) {
                this.couponcount = couponcount;
            }

            public String getU_csrq() {
                return u_csrq;
            }

            public void setU_csrq(String u_csrq) {
                this.u_csrq = u_csrq;
            }

            /**
             * The int id that initSetting turns into the user id string.
             */
            public int getId() {
                return id;
            }

            public String getU_bqname() {
                return u_bqname;
            }

            public void setU_bqname(String u_bqname) {
                this.u_bqname = u_bqname;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOpenid_mini() {
                return openid_mini;
            }

            public void setOpenid_mini(String openid_mini) {
                this.openid_mini = openid_mini;
            }

            public String getOpenid() {
                return openid;
            }

            public void setOpenid(String openid) {
                this.openid = openid;
            }

            public String getU_zh() {
                return u_zh;
            }

            public void setU_zh(String u_zh) {
                this.u_zh = u_zh;
            }

            public String getU_pwd() {
                return u_pwd;
            }

            public void setU_pwd(String u_pwd) {
                this.u_pwd = u_pwd;
            }

            public String getU_xb() {
                return u_xb;
            }

            public void setU_xb(String u_xb) {
                this.u_xb = u_xb;
            }



            public String getU_dz() {
                return u_dz;
            }

            public void setU_dz(String u_dz) {
                this.u_dz = u_dz;
            }

            public String getU_sj() {
                return u_sj;
            }

            public void setU_sj(String u_sj) {
                this.u_sj = u_sj;
            }

            /**
             * Returns 0.0 when no balance was set.
             */
            public double getU_mony() {
                return u_mony;
            }

            public void setU_mony(double u_mony) {
                this.u_mony = u_mony;
            }

            public int getU_jifen() {
                return u_jifen;
            }

            public void setU_jifen(int u_jifen) {
                this.u_jifen = u_jifen;
            }

            public String getLog_date() {
                return log_date;
            }

            public void setLog_date(String log_date) {
                this.log_date = log_date;
            }

            public String getLog_ip() {
                return log_ip;
            }

            public void setLog_ip(String log_ip) {
                this.log_ip = log_ip;
            }



            public double getU_xfmony() {
                return u_xfmony;
            }

            public void setU_xfmony(double u_xfmony) {
                this.u_xfmony = u_xfmony;
            }

            public String getU_city() {
                return u_city;
            }

            public void setU_city(String u_city) {
                this.u_city = u_city;
            }

            public String getU_meiming() {
                return u_meiming;
            }

            public void setU_meiming(String u_meiming) {
                this.u_meiming = u_meiming;
            }

            public String getU_name() {
                return u_name;
            }

            public void setU_name(String u_name) {
                this.u_name = u_name;
            }

            public String getU_touxiang() {
                return u_touxiang;
            }

            public void setU_touxiang(String u_touxiang) {
                this.u_touxiang = u_touxiang;
            }

            public String getU_lock() {
                return u_lock;
            }

            public void setU_lock(String u_lock) {
                this.u_lock = u_lock;
            }

            public String getU_nuid() {
                return u_nuid;
            }

            public void setU_nuid(String u_nuid) {
                this.u_nuid = u_nuid;
            }

            public String getU_yzm() {
                return u_yzm;
            }

            public void setU_yzm(String u_yzm) {
                this.u_yzm = u_yzm;
            }

            public String getU_id() {
                return u_id;
            }

            public void setU_id(String u_id) {
                this.u_id = u_id;
            }

            public String getU_type() {
                return u_type;
            }

            public void setU_type(String u_type) {
                this.u_type = u_type;
            }

            public String getU_fig() {
                return u_fig;
            }

            public void setU_fig(String u_fig) {
                this.u_fig = u_fig;
            }

            public String getU_b() {
                return u_b;
            }

            public void setU_b(String u_b) {
                this.u_b = u_b;
            }

            public String getU_jd() {
                return u_jd;
            }

            public void setU_jd(String u_jd) {
                this.u_jd = u_jd;
            }

            public String getU_wd() {
                return u_wd;
            }

            public void setU_wd(String u_wd) {
                this.u_wd = u_wd;
            }

            public String getU_smz() {
                return u_smz;
            }

            public void setU_smz(String u_smz) {
                this.u_smz = u_smz;
            }

            public String getU_sfz() {
                return u_sfz;
            }

            public void setU_sfz(String u_sfz) {
                this.u_sfz = u_sfz;
            }

            public String getU_sfpic() {
                return u_sfpic;
            }

            public void setU_sfpic(String u_sfpic) {
                this.u_sfpic = u_sfpic;
            }

            public String getU_fanwei() {
                return u_fanwei;
            }

            public void setU_fanwei(String u_fanwei) {
                this.u_fanwei = u_fanwei;
            }

            public String getU_deng() {
                return u_deng;
            }

            public void setU_deng(String u_deng) {
                this.u_deng = u_deng;
            }

            public String getU_jin() {
                return u_jin;
            }

            public void setU_jin(String u_jin) {
                this.u_jin = u_jin;
            }

            public String getU_citys() {
                return u_citys;
            }

            public void setU_citys(String u_citys) {
                this.u_citys = u_citys;
            }

            public String getU_cityshi() {
                return u_cityshi;
            }

            public void setU_cityshi(String u_cityshi) {
                this.u_cityshi = u_cityshi;
            }

            public String getU_bq() {
                return u_bq;
            }

            public void setU_bq(String u_bq) {
                this.u_bq = u_bq;
            }

            public String getU_bankname() {
                return u_bankname;
            }

            public void setU_bankname(String u_bankname) {
                this.u_bankname = u_bankname;
            }

            /**
             * Read by initSetting for setBankAccount.
             */
            public String getU_backaccount() {
                return u_backaccount;
            }

            public String getU_vendok() {
                return u_vendok;
            }

            public void setU_vendok(String u_vendok) {
                this.u_vendok = u_vendok;
            }

            public void setU_backaccount(String u_backaccount) {
                this.u_backaccount = u_backaccount;
            }

            public String getU_alipayaccount() {
                return u_alipayaccount;
            }

            public void setU_alipayaccount(String u_alipayaccount) {
                this.u_alipayaccount = u_alipayaccount;
            }



            /**
             * Copies this record into accountUtils through a fixed sequence of setter calls. Null
             * fields are passed on as null, and a null accountUtils throws NullPointerException at
             * the first call.
             */
            public void initSetting(AccountUtils accountUtils) {
                accountUtils.setAlipayAccount(getU_alipayaccount());
                accountUtils.setBankAccount(getU_backaccount());
                accountUtils.setBankName(getU_bankname());
                accountUtils.setUserTag(getU_bq());
                accountUtils.setCityCode(getU_cityshi());
                accountUtils.setProvinceCode(getU_citys());
                accountUtils.setIsGetCoupon(getU_jin());
                accountUtils.setGetRedPcketRange(getU_fanwei());
                accountUtils.setRealPic(getU_sfpic());
                accountUtils.setRealId(getU_sfz());
                accountUtils.setRealName(getU_smz());
                accountUtils.setNameAuthentication(getU_type());
                accountUtils.setFaceUrl(getU_touxiang());
                accountUtils.setUserName(getU_meiming());
                accountUtils.setAreaCode(getU_city());
                // String.valueOf on the double: 12.5 gives "12.5", 100 gives "100.0" and an unset
                // balance gives "0.0".
                accountUtils.setBalance(String.valueOf(getU_mony()));
                accountUtils.setMobile(getU_sj());
                accountUtils.setAddress(getU_dz());
                accountUtils.setSex(getU_xb());
                accountUtils.setPwd(getU_pwd());
                accountUtils.setAccount(getU_zh());
                accountUtils.setBirthDay(getU_csrq());
                // The user id is the int id as text, so 42 becomes "42" and an unset id becomes
                // "0".
                accountUtils.setUserId(String.valueOf(getId()));
                accountUtils.setMySkill(getU_bqname());
                // Business authentication comes from u_vendok, separate from the name
                // authentication (u_type) and card authentication (u_sfok) values.
                accountUtils.setBusinessAuthentication(getU_vendok());
                accountUtils.setPassMsg(getU_vendnopassmsg());
                accountUtils.setBusinessLogo(getU_vendlogo());
                accountUtils.setBusinessName(getU_vendname());
                accountUtils.setBusinessNo(getU_vendtypeno());
                accountUtils.setBusinessTypeName(getU_vendtypename());
                accountUtils.setBusinessProviceCode(getU_vendprovcode());
                accountUtils.setBusinessProviceName(getU_vendprovname());
                // Business city and area are written as separate name and code values from the
                // u_vendcity* and u_vendtown* fields.
                accountUtils.setBusinessCityName(getU_vendcityname());
                accountUtils.setBusinessCityNo(getU_vendcitycode());
                accountUtils.setBusinessAreaName(getU_vendtownname());
                accountUtils.setBusinessAreaNo(getU_vendtowncode());
                accountUtils.setBusinessAddress(getU_vendaddress());
                accountUtils.setBusinessTel(getU_vendtel());
                // u_vendidphoto1 maps to setBusinessCardJust and u_vendidphoto2 to
                // setBusinessCardBack.
                accountUtils.setBusinessCardJust(getU_vendidphoto1());
                accountUtils.setBusinessCardBack(getU_vendidphoto2());
                accountUtils.setBusinessLicense(getU_vendlicense());
                accountUtils.setCardAuthentication(getU_sfok());
                // couponcount is passed as an int, without the string conversion used for balance
                // and user id.
                accountUtils.setCouponCount(getCouponcount());

            }
        }
    }
}
