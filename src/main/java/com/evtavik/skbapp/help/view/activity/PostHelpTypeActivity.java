/*
 * Lists help categories and opens the posting screen for the category that is tapped. initData
 * builds a MoneyPresenter and immediately requests the types for a fixed code. The response
 * arrives in getMoneyTypeFinish and fills the adapter that initView set up with a vertical list
 * and dividers. The item click passes the chosen name, title and id to PostHelpActivity.launch,
 * with the id converted from a string to an int.
 */
package com.evtavik.skbapp.help.view.activity;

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
import com.evtavik.skbapp.help.adapter.PostHelpTypeTitleAdapter;
import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;
import com.evtavik.skbapp.money.data.LocalMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.money.data.RemoteMoneyDataSource;
import com.evtavik.skbapp.money.presenter.MoneyContract;
import com.evtavik.skbapp.money.presenter.MoneyPresenter;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;

/**
 * 发布帮圈，类别选择
 */
public class PostHelpTypeActivity extends BaseActivity {
  @BindView(R.id.rv_type) RecyclerView rvType;
  private PostHelpTypeTitleAdapter mAdapter;
  private MoneyContract.Presenter mPresenter;
  /**
   * Fixed code passed to getMoneyType to choose which list of types is requested.
   */
  private final String requestType = "4";

  public static void launch(Context context) {
    Intent intent = new Intent(context, PostHelpTypeActivity.class);
    context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
  }

  @Override public void initData(Bundle savedInstanceState) {
    new MoneyPresenter(mView,
        new MoneyDataSource(getContext(), new RemoteMoneyDataSource(), new LocalMoneyDataSource())
    );

    // mPresenter is assigned only by setPresenter on mView, so this call depends on the
    // MoneyPresenter constructor having invoked it. mView is a field initializer, so it already
    // exists when initData runs.
    mPresenter.getMoneyType(requestType);
  }

  @Override public void initView() {
    setTitle("帮圈类别");
    mAdapter = new PostHelpTypeTitleAdapter(this);
    // Integer.valueOf throws a NumberFormatException if an item's id is not a decimal integer.
    mAdapter.setOnItemClickListener((view, position, name, title, id) -> PostHelpActivity.launch(getContext(), name, title, Integer.valueOf(id)));
    rvType.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    rvType.setLayoutManager(new LinearLayoutManager(getContext()));
    rvType.setAdapter(mAdapter);
  }

  private MoneyContract.View mView = new MoneyContract.SimpleView() {
    @Override public void setPresenter(MoneyContract.Presenter presenter) {
      PostHelpTypeActivity.this.mPresenter = presenter;
    }

    @Override public void showLoading(boolean show) {
      if (show) {
        showProLoading();
      } else {
        hideProLoading();
      }
    }

    @Override public void onError(String message) {
      ToastUtils.showToast(getContext(), message);
    }

    @Override public void getMoneyTypeFinish(PostMoneyTypeModel model) {
      // Hands the list from the response model to the adapter for display.
      mAdapter.setData(model.getData());
    }
  };

  @Override public int getLayoutResource() {
    return R.layout.activity_select_money_type;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Stops the presenter's pending work when the screen goes away, but only if the presenter was
    // created.
    if (mPresenter != null) {
      mPresenter.unSubscribe();
    }
  }
}
