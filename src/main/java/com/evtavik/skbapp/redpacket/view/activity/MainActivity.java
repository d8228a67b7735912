/*
 * Hosts four tab fragments in fl_content and switches between them from the bottom navigation bar.
 * showFragment hides each fragment already created, then shows the chosen one or adds it, all in
 * one transaction, and records its index in position. onSaveInstanceState stores that index and
 * the selected menu item id. On recreation initData looks the fragments up again by their
 * class-name tags, so the restored ones are reused rather than added a second time. On a fresh
 * start the tab index comes from the SELECT_ITEM intent extra.
 */
package com.evtavik.skbapp.redpacket.view.activity;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.chat.view.fragment.ChatMainFragment;
import com.evtavik.skbapp.money.view.fragment.MoneyMainFragment;
import com.evtavik.skbapp.redpacket.view.fragment.RedBagMainFragment;
import com.evtavik.skbapp.user.view.fragment.UserMainFragment;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.BottomNavigationViewHelper;

public class MainActivity extends BaseActivity {

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    /**
     * 红包
     */

    public static final int FRAGMENT_RED_PACKET = 0;
    /**
     * Tab indices 0 to 3 used by showFragment; a value outside them matches no case, so its
     * transaction only hides the other tabs.
     */
    public static final int FRAGMENT_MONEY = 1;
    /**
     * 聊天
     */
    public static final int FRAGMENT_CHAT = 2;
    /**
     * 个人中心
     */
    public static final int FRAGMENT_USER = 3;

    /**
     * In the launch intent this key holds a tab index (one of the constants above). In saved state
     * it holds a menu item id, which goes to setSelectedItemId.
     */
    public static final String SELECT_ITEM = "bottomNavigationSelectItem";

    /**
     * Saved-state key for the tab index stored in position.
     */
    private static final String POSITION = "position";

    /**
     * The index last passed to showFragment; it is saved on rotation or process death.
     */
    private int position;
    /**
     * Each fragment field is null until its tab is first shown or its fragment is found again
     * after recreation.
     */
    RedBagMainFragment redBagMainFragment;
    MoneyMainFragment moneyMainFragment;
    ChatMainFragment chatMainFragment;
    UserMainFragment userMainFragment;
    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The tags match the class-name tags used in showFragment's add calls; a tab that was
            // never opened is not found and stays null.
            redBagMainFragment = (RedBagMainFragment) getSupportFragmentManager().findFragmentByTag(RedBagMainFragment.class.getName());
            moneyMainFragment = (MoneyMainFragment) getSupportFragmentManager().findFragmentByTag(MoneyMainFragment.class.getName());
            chatMainFragment = (ChatMainFragment) getSupportFragmentManager().findFragmentByTag(ChatMainFragment.class.getName());
            userMainFragment = (UserMainFragment) getSupportFragmentManager().findFragmentByTag(UserMainFragment.class.getName());
            // The saved index restores the visible fragment and the saved item id restores the bar
            // highlight; both are needed because they are stored separately.
            showFragment(savedInstanceState.getInt(POSITION));
            bottomNavigationView.setSelectedItemId(savedInstanceState.getInt(SELECT_ITEM));
        } else {
            // With no SELECT_ITEM extra the red packet tab, index 0, is shown.
            showFragment(getIntent().getIntExtra(SELECT_ITEM, 0));
        }
    }

    @Override
    public void initView() {
        // The stored status is compared as a string; only the exact value "2" opens the
        // authentication screen, on top of this one.
        if (AccountUtils.getInstance().getBusinessAuthentication().equals("2")) {
            BusinessAuthenticationActivity.launch(getContext());
        }
        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);
        // Returning true makes the tapped item show as selected, even for an id that matches no
        // case.
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {

            switch (item.getItemId()) {
                case R.id.action_red:
                    showFragment(FRAGMENT_RED_PACKET);
                    break;
                case R.id.action_money:
                    showFragment(FRAGMENT_MONEY);
                    break;
                case R.id.action_im:
                    showFragment(FRAGMENT_CHAT);
                    break;
                case R.id.action:
                    showFragment(FRAGMENT_USER);
                    break;
            }

            return true;
        });

    }


    /**
     * Hiding before showing keeps at most one tab visible. Example: switching from tab 0 to tab 2
     * the first time hides the red packet fragment and adds the chat fragment in the same commit.
     */
    private void showFragment(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        hideFragment(ft);
        this.position = position;
        switch (position) {
            case FRAGMENT_RED_PACKET:
                if (redBagMainFragment == null) {
                    redBagMainFragment = RedBagMainFragment.newInstance();
                    ft.add(R.id.fl_content, redBagMainFragment, RedBagMainFragment.class.getName());
                } else {
                    ft.show(redBagMainFragment);
                }
                break;

            case FRAGMENT_MONEY:
                if (moneyMainFragment == null) {
                    moneyMainFragment = MoneyMainFragment.newInstance();
                    ft.add(R.id.fl_content, moneyMainFragment, MoneyMainFragment.class.getName());
                } else {
                    ft.show(moneyMainFragment);
                }
                break;
            case FRAGMENT_CHAT:
                if (chatMainFragment == null) {
                    chatMainFragment = ChatMainFragment.newInstance();
                    ft.add(R.id.fl_content, chatMainFragment, ChatMainFragment.class.getName());
                } else {
                    ft.show(chatMainFragment);
                }
                break;

            case FRAGMENT_USER:
                if (userMainFragment == null) {
                    userMainFragment = UserMainFragment.newInstance();
                    ft.add(R.id.fl_content, userMainFragment, UserMainFragment.class.getName());
                } else {
                    ft.show(userMainFragment);
                }
                break;

        }
        // Everything in this transaction takes effect in one commit, so no frame shows two tabs at
        // once.
        ft.commit();
    }

    /**
     * Only adds hide operations to the caller's transaction; it commits nothing itself.
     */
    private void hideFragment(FragmentTransaction ft) {
        if (redBagMainFragment != null) {
            ft.hide(redBagMainFragment);
        }
        if (moneyMainFragment != null) {
            ft.hide(moneyMainFragment);
        }
        if (chatMainFragment != null) {
            ft.hide(chatMainFragment);
        }

        if (userMainFragment != null) {
            ft.hide(userMainFragment);
        }


    }


    /**
     * The superclass call comes first so the fragment manager saves its state too, which the tag
     * lookups in initData rely on.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(POSITION, position);
        outState.putInt(SELECT_ITEM, bottomNavigationView.getSelectedItemId());
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }
}
