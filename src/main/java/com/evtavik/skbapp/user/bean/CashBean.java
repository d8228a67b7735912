/*
 * Bundles an id, an int u_play and an amount that is held as a String rather than a number.
 */
package com.evtavik.skbapp.user.bean;

public class CashBean {
    private String u_id;
    private String u_mony;
    private int u_play;

    /**
     * Parameters come as id, type, amount but are stored amount first; the order is harmless
     * because each setter writes only its own field.
     */
    public CashBean(String uid, int uType,String uMoney) {
        setU_mony(uMoney);
        setU_id(uid);
        setU_play(uType);
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public int getU_play() {
        return u_play;
    }

    public void setU_play(int u_play) {
        this.u_play = u_play;
    }

    public String getU_mony() {
        return u_mony;
    }

    public void setU_mony(String u_mony) {
        this.u_mony = u_mony;
    }
}
