/*
 * Shows the reward categories in a vertical list and opens the posting screen for the one tapped.
 * initData builds a MoneyPresenter over remote and local money sources and asks it for the
 * categories using the all-types code. The presenter reports back through mView, whose
 * getMoneyTypeFinish fills the adapter that initView created. A row tap forwards its name, title
 * and id to PostMoneyActivity.
 */
package com.evtavik.skbapp.money.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.money.adapter.PostMoneyTypeTitleAdapter;
import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;
import com.evtavik.skbapp.money.data.LocalMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.money.data.RemoteMoneyDataSource;
import com.evtavik.skbapp.money.presenter.MoneyContract;
import com.evtavik.skbapp.money.presenter.MoneyPresenter;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;

public class PostMoneyTypeActivity extends BaseActivity{

    @BindView(R.id.rv_type)
    RecyclerView rvType;

    private PostMoneyTypeTitleAdapter mAdapter;
    private final String requestType = PostMoneyTypeModel.ALL_CODE;//悬赏
    private MoneyContract.Presenter mPresenter;
    /**
     * Callbacks the presenter uses to reach this screen; mPresenter is filled only through
     * setPresenter.
     */
    private MoneyContract.View mView = new MoneyContract.SimpleView(){

        @Override
        public void setPresenter(MoneyContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void showLoading(boolean pullToRefresh) {
            // The flag works as show or hide: true shows the progress loader and false hides it.
            if (pullToRefresh) showProLoading();
            else hideProLoading();
        }

        @Override
        public void onError(String message) {
            ToastUtils.showToast(getContext(),message);
        }

        @Override
        public void getMoneyTypeFinish(PostMoneyTypeModel postMoneyTypeModel) {
            mAdapter.setData(postMoneyTypeModel.getData());
        }
    };

    public static void launch(Context context){
        Intent intent = new Intent(context, PostMoneyTypeActivity.class);
        // The context is cast to Activity to build the transition options, so any other kind of
        // context throws ClassCastException.
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }
    @Override
    public void initData(Bundle bundle) {
        // The new presenter is not stored from this expression; the next line relies on it having
        // handed itself back through setPresenter already.
        new MoneyPresenter(mView,new MoneyDataSource(getContext(),new RemoteMoneyDataSource(),new LocalMoneyDataSource()));
        mPresenter.getMoneyType(requestType);
    }

    @Override
    public void initView() {
        setTitle("悬赏类别");
        mAdapter = new PostMoneyTypeTitleAdapter(this);
        mAdapter.setOnItemClickListener((view, position, name, typeTitle, id) -> {
            PostMoneyActivity.launch(getContext(),name,typeTitle,id);
        });
        rvType.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        rvType.setLayoutManager(new LinearLayoutManager(getContext()));
        rvType.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_money_type;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null if setPresenter was never called, so the guard avoids a NullPointerException on an
        // early close.
        if (mPresenter!=null)
            mPresenter.unSubscribe();
    }
}
