/*
 * Holds one business verification record as plain text fields, each with a getter and setter; it
 * is built empty through the no-argument constructor and then filled one field at a time, with no
 * logic or checks of its own.
 */
package com.evtavik.skbapp.redpacket.bean;

/**
 * 商家认证bean类
 */
public class BusinessAuthenticationBean {

    /**
     * id : 5
     * u_vendname : oppo手机
     * u_vendtypeno : 008
     * u_vendtypename : 行政
     * u_vendprovcode : 470000
     * u_vendprovname : 内蒙古自治区
     * u_vendcitycode : 470300
     * u_vendcityname : 沈阳市
     * u_vendtowncode : 470322
     * u_vendtownname : 沈河区
     */

    String id;
    /**
     * Fields are package-private rather than private, so other classes in this package can read
     * and write them without the accessors.
     */
    String u_vendname;
    String u_vendtypeno;
    String u_vendtypename;
    String u_vendprovcode;
    /**
     * Province, city and town each come as a code field plus a name field, and the setters are
     * independent, so changing a code never updates the matching name; callers keep both in step.
     */
    String u_vendprovname;
    String u_vendcitycode;
    String u_vendcityname;
    String u_vendtowncode;
    String u_vendtownname;
    /**
     * The address and phone fields are not in the sample above, so a reply without them leaves
     * them null.
     */
    String u_vendaddress;
    String u_vendtel;

    /**
     * Declared explicitly so the bean can be created with no arguments and then filled through
     * setters.
     */
    public BusinessAuthenticationBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
