/*
 * Pairs the presenter actions of the registration screens with the view callbacks that receive
 * their results. Each Presenter request has a matching View success callback that takes the parsed
 * response, while failures reach the view through onError inherited from IBaseView. SimpleView
 * implements every callback with an empty body, so a caller can subclass it and override only the
 * callbacks it needs.
 */
package com.evtavik.skbapp.register.presenter;

import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.base.IBasePresenter;
import com.evtavik.skbapp.base.IBaseView;
import com.evtavik.skbapp.base.UserInfoModel;
import com.evtavik.skbapp.register.bean.AdModel;
import com.evtavik.skbapp.register.bean.CityInfoModel;

import java.util.Map;

public interface RegisterContract {

    interface Presenter extends IBasePresenter {

        /**
         * isRegister selects which JSON body is built from userInfo; mobile is included only when
         * it is true.
         */
        void requestAuthorization(Map<String, String> userInfo, boolean isRegister, String mobile);
        void sendMobileCode(String mobile);
        void getCityInfoNo();
        void verifyCode(String mobile, String code);
        void getAdInfo(String cityname, String adflag);
        /**
         * u_nuid is sent as the json field of the request.
         */
        void businessAuthentication(String u_nuid,
                                    String u_vendlogo, String u_vendidphoto1, String u_vendidphoto2, String u_vendlicense);
    }

    interface View extends IBaseView<Presenter> {

        void authorizationSuc(UserInfoModel userInfoModel);
        void sendMobileCodeSuc(BaseModel baseModel);
        void getCityInfoNoSuc(CityInfoModel cityInfoModel);
        void verifyCodeSuc(BaseModel baseModel);
        void getAdInfoSuc(AdModel adModel);
        /**
         * Receives the model for both a plain success and an empty-data status.
         */
        void businessAuthenticationFinish(BaseModel baseModel);
    }

    class SimpleView implements View{

        @Override
        public void showLoading(boolean isShow) {

        }

        @Override
        public void setPresenter(Presenter presenter) {

        }

        @Override
        public void onError(String info) {

        }

        @Override
        public void authorizationSuc(UserInfoModel userInfoModel) {

        }

        @Override
        public void sendMobileCodeSuc(BaseModel baseModel) {

        }

        @Override
        public void getCityInfoNoSuc(CityInfoModel cityInfoModel) {

        }

        @Override
        public void verifyCodeSuc(BaseModel baseModel) {

        }

        @Override
        public void getAdInfoSuc(AdModel adModel) {

        }

        @Override
        public void businessAuthenticationFinish(BaseModel baseModel) {

        }
    }
}
