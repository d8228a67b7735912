/*
 * Shows the received and sent red packet records as two RedpacketRecordListFragment tabs in one
 * container. Each fragment is created on first view and tagged with the class name plus "1" or
 * "2". Switching tabs hides both fragments and shows the chosen one in a single transaction, so a
 * list keeps its state while hidden. After recreation, initData finds the existing fragments by
 * tag so they are reused rather than added again.
 */
package com.evtavik.skbapp.redpacket.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.redpacket.view.fragment.RedpacketRecordListFragment;
import com.evtavik.skbapp.util.SkbUtil;

/**
 * 红包记录界面
 */
public class RedPacketRecordActivity extends BaseActivity {

    @BindView(R.id.rb_get)
    RadioButton rbGet;
    @BindView(R.id.rb_send)
    RadioButton rbSend;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.fl_red_packet_list)
    FrameLayout flRedPacketList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    ImageView back;


    /**
     * Each field is null until its tab is first shown or until it is recovered by tag after
     * recreation.
     */
    private RedpacketRecordListFragment redpacketRecordListFragment;
    private RedpacketRecordListFragment sendredPacketRecordListFragment;

    /**
     * Each index is passed to newInstance and matches the tag suffix, 1 for received and 2 for
     * sent.
     */
    public static final int GET_RED_PACKET_LIST_INDEX = 1;
    public static final int SEND_RED_PACKET_LIST_INDEX = 2;


    public static void launch(Context context) {
        Intent intent = new Intent(context, RedPacketRecordActivity.class);
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without these lookups the fields would be null after recreation, and showFragment would
        // add a second fragment over the restored one.
        if (savedInstanceState != null) {
            // the fragment manager brings both lists back under their tags
            redpacketRecordListFragment = (RedpacketRecordListFragment) getSupportFragmentManager().findFragmentByTag(RedpacketRecordListFragment.class.getSimpleName() + "1");
            sendredPacketRecordListFragment = (RedpacketRecordListFragment) getSupportFragmentManager().findFragmentByTag(RedpacketRecordListFragment.class.getSimpleName() + "2");
        }
        // The received list is shown first. After recreation, this hides both recovered fragments
        // and shows the received one.
        showFragment(GET_RED_PACKET_LIST_INDEX);
    }

    @Override
    public void initView() {
        initTitle();
        // Each radio tap switches the list. An id matching neither button changes nothing.
        rgTab.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_get:// 获取红包
                    showFragment(GET_RED_PACKET_LIST_INDEX);
                    break;
                case R.id.rb_send:// 发出红包
                    showFragment(SEND_RED_PACKET_LIST_INDEX);
                    break;
            }
        });
    }

    private void initTitle() {
        setTitle("红包记录");
        toolbar.setTitleTextColor(getResources().getColor(R.color.red_packet_record_title_color));
        back.setImageResource(R.mipmap.icon_back_redbag);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_red_packet_record;
    }

    /**
     * For example, the first tap on the sent tab hides the received list and adds the sent list
     * under the suffix "2". Later taps only hide and show. An unknown index hides both lists.
     */
    private void showFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragment(ft);
        switch (index) {
            case GET_RED_PACKET_LIST_INDEX://  获取红包
                if (redpacketRecordListFragment == null) {
                    redpacketRecordListFragment = RedpacketRecordListFragment.newInstance(index);
                    ft.add(R.id.fl_red_packet_list, redpacketRecordListFragment, RedpacketRecordListFragment.class.getSimpleName() + "1");
                } else {
                    ft.show(redpacketRecordListFragment);
                }
                break;
            case SEND_RED_PACKET_LIST_INDEX://   发出红包
                if (sendredPacketRecordListFragment == null) {
                    sendredPacketRecordListFragment = RedpacketRecordListFragment.newInstance(index);
                    ft.add(R.id.fl_red_packet_list, sendredPacketRecordListFragment, RedpacketRecordListFragment.class.getSimpleName() + "2");
                } else {
                    ft.show(sendredPacketRecordListFragment);
                }
                break;
        }
        ft.commit();
    }


    /**
     * Hides each list that exists and skips a null one, so it is safe before either tab has been
     * opened.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (redpacketRecordListFragment != null) {
            ft.hide(redpacketRecordListFragment);
        }
        if (sendredPacketRecordListFragment != null) {
            ft.hide(sendredPacketRecordListFragment);
        }

    }

}
