/*
 * Lets the user type a place name and shows AMap input suggestions for it. Each text change starts
 * an asynchronous Inputtips request for the trimmed text, and blank input clears the list.
 * inputquery holds the latest query, and a reply is shown only if its query is still the latest.
 * Tapping a suggestion posts a SearchMapSelectEvent with that Tip and closes the screen.
 */
package com.evtavik.skbapp.redpacket.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.redpacket.adapter.SearchCityAdapter;
import com.evtavik.skbapp.redpacket.event.SearchMapSelectEvent;
import com.evtavik.skbapp.util.SkbUtil;

import java.util.List;

/**
 * 选择位置界面
 */
public class SearchCityActivity extends BaseActivity implements Inputtips.InputtipsListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_select_address)
    EditText etSelectAddress;
    @BindView(R.id.rv_select_result)
    RecyclerView rvSelectResult;
    SearchCityAdapter mAdapter;
    /**
     * The latest query, or null after the box is emptied. search compares replies against it by
     * object identity, not by text.
     */
    private InputtipsQuery inputquery;
    private Inputtips inputTips;

    public static void launch(Context context) {
        Intent intent = new Intent(context, SearchCityActivity.class);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(v -> finish());
        mAdapter = new SearchCityAdapter(getContext());
        rvSelectResult.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSelectResult.setAdapter(mAdapter);
        mAdapter.setOnClickItemListener((view, position, list) -> {
                    // The chosen Tip reaches its receiver only through the posted event, because
                    // the screen finishes right after posting.
                    SearchMapSelectEvent.post(list.get(position));
                    finish();
                }
        );
        etSelectAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Setting inputquery to null means any pending reply fails the identity check and
                // cannot refill the cleared list.
                if (TextUtils.isEmpty(s.toString().trim())) {// 输入内容为空
                    inputquery = null;
                    mAdapter.clearData();
                } else {// 输入内容不为空
                    // A new query object is made for every change, even for the same text, so any
                    // request still pending becomes outdated.
                    inputquery = new InputtipsQuery(s.toString().trim(), null);
                    search();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * A new Inputtips is made for each query. Results come back through onGetInputtips on this
     * activity, only while their query is the latest: a reply to older input is dropped.
     */
    private void search() {
        InputtipsQuery query = inputquery;
        inputTips = new Inputtips(getContext(), inputquery);
        inputTips.setInputtipsListener((list, i) -> {
            // For example, typing "ab" and then "abc": if the reply for "ab" arrives after
            // inputquery holds the "abc" object, it is dropped.
            if (query == inputquery) {
                onGetInputtips(list, i);
            }
        });
        inputTips.requestInputtipsAsyn();//开始异步搜索
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_send_red_packet_choose_location;
    }


    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        // 1000 is AMap's success code; a failed search brings no list and leaves the results as they were
        if (i != 1000) {
            return;
        }
        mAdapter.setData(list);
        Log.d("---poiResult_list---", list.toString());
    }
}
