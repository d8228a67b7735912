/*
 * Carries a coupon model and an int position to EventBus subscribers; the static post builds one
 * instance through the constructor's setters and sends it on the default bus, so subscribers
 * receive both values together.
 */
package com.evtavik.skbapp.redpacket.event;

import com.evtavik.skbapp.redpacket.bean.CouPonListModel;

import org.greenrobot.eventbus.EventBus;

public class SelectCouponInfoEvent {
    /*优惠券*/
    private CouPonListModel.DataSetBean.TableBean.CouPonModel couPonModel;
    /**
     * Position supplied by the caller; nothing here checks its range, so 0 or negative values pass
     * through unchanged.
     */
    private int position;

    public CouPonListModel.DataSetBean.TableBean.CouPonModel getCouPonModel() {
        return couPonModel;
    }

    public void setCouPonModel(CouPonListModel.DataSetBean.TableBean.CouPonModel couPonModel) {
        this.couPonModel = couPonModel;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SelectCouponInfoEvent(CouPonListModel.DataSetBean.TableBean.CouPonModel couPonModel, int position) {
        setCouPonModel(couPonModel);
        setPosition(position);
    }

    /*优惠券*/
    public static void post(CouPonListModel.DataSetBean.TableBean.CouPonModel couPonModel,int position){
        EventBus.getDefault().post(new SelectCouponInfoEvent(couPonModel,position));
    }
}
