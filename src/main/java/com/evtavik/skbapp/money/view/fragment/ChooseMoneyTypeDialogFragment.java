/*
 * A full-screen dialog for picking a reward category in two steps: a list of group titles and a
 * three-column grid of the chosen group's items. When its view is created it builds a
 * MoneyPresenter, creates both adapters and requests all types; the result fills the title list
 * and shows the first group in the grid. Tapping a title loads that title's items into the grid.
 * Tapping an item passes it, with the dialog itself, to the listener set through
 * setOnChooseTypeItemListener.
 */
package com.evtavik.skbapp.money.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evtavik.skbapp.R;
import com.evtavik.skbapp.money.adapter.MoneyDialogTypeAdapter;
import com.evtavik.skbapp.money.adapter.PostMoneyDialogTypeTitleAdapter;
import com.evtavik.skbapp.money.bean.PostMoneyTypeModel;
import com.evtavik.skbapp.money.data.LocalMoneyDataSource;
import com.evtavik.skbapp.money.data.MoneyDataSource;
import com.evtavik.skbapp.money.data.RemoteMoneyDataSource;
import com.evtavik.skbapp.money.presenter.MoneyContract;
import com.evtavik.skbapp.money.presenter.MoneyPresenter;
import com.evtavik.skbapp.util.ToastUtils;

public class ChooseMoneyTypeDialogFragment extends DialogFragment {

    private Unbinder unbinder;
    @BindView(R.id.rv_type)
    RecyclerView rvType;
    @BindView(R.id.rv_skill)
    RecyclerView rvSkill;

    private final String requestType = PostMoneyTypeModel.ALL_CODE;//悬赏
    /**
     * Holds the last loaded model; the grid's default group is read from it.
     */
    private PostMoneyTypeModel postMoneyTypeModel;
    private MoneyDialogTypeAdapter moneyDialogTypeAdapter;

    private MoneyContract.Presenter mPresenter;
    private MoneyContract.View mView = new MoneyContract.SimpleView() {
        @Override
        public void setPresenter(MoneyContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void onError(String message) {
            ToastUtils.showToast(getContext(), message);
        }

        // Both adapters are created in initData before the request goes out, so they exist even if
        // the result arrives at once.
        @Override
        public void getMoneyTypeFinish(PostMoneyTypeModel model) {
            postMoneyTypeModel = model;
            mAdapter.setData(postMoneyTypeModel.getData());
            // The first group is shown by default; an empty data list leaves the grid empty.
            if (postMoneyTypeModel.getData().isEmpty())
                return;
            PostMoneyTypeModel.DataSetBean.PostTypeTitleModel firstTitle = postMoneyTypeModel.getData().get(0);
            moneyDialogTypeAdapter.setData(firstTitle.getDatalist(), firstTitle.getU_name());
        }
    };

    private PostMoneyDialogTypeTitleAdapter mAdapter;

    /**
     * Returns the dialog so the caller can attach its item listener; show() commits the
     * transaction asynchronously, so the view and data load come later.
     */
    public static ChooseMoneyTypeDialogFragment showDialog(FragmentManager fragmentManager, String tag) {
        ChooseMoneyTypeDialogFragment chooseMoneyTypeDialogFragment = newInstance();

        chooseMoneyTypeDialogFragment.show(fragmentManager, tag);

        return chooseMoneyTypeDialogFragment;
    }

    public static ChooseMoneyTypeDialogFragment newInstance() {

        // The arguments bundle stays empty; no parameters are passed to the dialog.
        Bundle args = new Bundle();

        ChooseMoneyTypeDialogFragment fragment = new ChooseMoneyTypeDialogFragment();
        // The style only counts before the dialog is made, so it is set here.
        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);

        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_money_type,container,false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // getDialog() is null when the fragment is added as an ordinary fragment rather than shown
        // as a dialog, so the window changes are skipped then.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout draw its own background instead of
            // the theme's.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // initData must run first, since it creates the adapters that initView attaches and adds
        // listeners to.
        initData(savedInstanceState);
        initView();
    }

    private void initData(Bundle savedInstanceState) {
        new MoneyPresenter(mView,new MoneyDataSource(getContext(),new RemoteMoneyDataSource(),new LocalMoneyDataSource()));
        moneyDialogTypeAdapter = new MoneyDialogTypeAdapter(getContext());
        mAdapter = new PostMoneyDialogTypeTitleAdapter(getContext());
        // This call relies on the MoneyPresenter constructor having set mPresenter through
        // setPresenter.
        mPresenter.getMoneyType(requestType);
    }

    private void initView() {
        rvType.setLayoutManager(new LinearLayoutManager(getContext()));
        rvType.setAdapter(mAdapter);

        rvSkill.setLayoutManager(new GridLayoutManager(getContext(),3));
        rvSkill.setAdapter(moneyDialogTypeAdapter);

        // A title tap passes that title's datalist and u_name to the grid adapter, replacing what
        // the grid showed.
        mAdapter.setOnItemClickListener((view, position, data) -> moneyDialogTypeAdapter.setData(data.getDatalist(),data.getU_name()));
        // A tap with no listener set (a dialog restored after a rotation has none) is ignored.
        moneyDialogTypeAdapter.setOnItemClickListener((view, position, item, itemId, itemTitle) -> {
            if (onChooseTypeItemListener != null)
                onChooseTypeItemListener.onItemSelect(ChooseMoneyTypeDialogFragment.this,item,itemId,itemTitle);
        });
    }

    private OnChooseTypeItemListener onChooseTypeItemListener;

    public void setOnChooseTypeItemListener(OnChooseTypeItemListener onChooseTypeItemListener) {
        this.onChooseTypeItemListener = onChooseTypeItemListener;
    }

    @Override
    public void onDestroy() {
        // The presenter's subscriptions are dropped when the fragment itself is destroyed, while
        // the view bindings are released earlier in onDestroyView.
        super.onDestroy();
        if (mPresenter!=null)
            mPresenter.unSubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having bound the views; unbinding twice throws.
        unbinder.unbind();
    }

    public interface OnChooseTypeItemListener{
        /**
         * The fragment is passed in so the receiver can act on the dialog, for example dismiss it,
         * along with the chosen item, its id and its title.
         */
        void onItemSelect(ChooseMoneyTypeDialogFragment chooseMoneyTypeDialogFragment,String item,int itemId,String itemTitle);
    }
}
