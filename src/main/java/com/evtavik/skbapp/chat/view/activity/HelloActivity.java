/*
 * Lets the user send a short greeting to one receiver, whose id comes in the launch intent.
 * initData creates a ChatPresenter around mView, and mView's setPresenter callback stores it in
 * mPresenter. initView wires the text box to a live character count and to the send button.
 * Throttled clicks on that button call hello with the current user id, the receiver id and the
 * trimmed text. Results come back through mView: loading toggles a progress view, errors are
 * toasted, and success shows a toast and closes the screen.
 */
package com.evtavik.skbapp.chat.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.evtavik.skbapp.R;
import com.evtavik.skbapp.base.BaseActivity;
import com.evtavik.skbapp.base.BaseModel;
import com.evtavik.skbapp.chat.data.ChatDataSource;
import com.evtavik.skbapp.chat.data.LocalChatDataSource;
import com.evtavik.skbapp.chat.data.RemoteChatDataSource;
import com.evtavik.skbapp.chat.presenter.ChatContract;
import com.evtavik.skbapp.chat.presenter.ChatPresenter;
import com.evtavik.skbapp.util.AccountUtils;
import com.evtavik.skbapp.util.SkbUtil;
import com.evtavik.skbapp.util.ToastUtils;
import com.evtavik.skbapp.util.custom.RoundButton;

import java.util.concurrent.TimeUnit;

public class HelloActivity extends BaseActivity {

    private String receiveId;
    private ChatContract.Presenter mPresenter;

    public static final String RECEIVEID_TAG = "receiveId";

    public static void launch(Context context, String receiverId) {
        Intent intent = new Intent(context, HelloActivity.class);
        intent.putExtra(RECEIVEID_TAG, receiverId);
        // The context is cast to Activity for the transition options, so it must be one.
        context.startActivity(intent, SkbUtil.transitionLaunch((Activity) context).toBundle());
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rb_hello)
    RoundButton rbHello;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_hello;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        receiveId = getIntent().getStringExtra(RECEIVEID_TAG);
        // The presenter object is not kept here; mPresenter is filled only by mView.setPresenter.
        // mView is a field initializer, so it already exists when this runs.
        new ChatPresenter(mView, new ChatDataSource(getContext(), new RemoteChatDataSource(),
                new LocalChatDataSource()));
    }

    @Override
    public void initView() {
        setTitle("打招呼");


        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count shows the raw length, spaces included, while the button below goes by
                // the trimmed text.
                tvCount.setText(getString(R.string.chat_hello_text_count,s.length()));
                // The button checks the trimmed length, as the text that is sent is trimmed, so
                // whitespace-only input leaves it disabled.
                rbHello.setEnabled(s.toString().trim().length() != 0);
            }
        });


        /**
         * 点击发送
         */
        RxView.clicks(rbHello).throttleFirst(1,TimeUnit.SECONDS)
                .subscribe(o -> {
                    // throttleFirst lets the first click through and drops the rest for one
                    // second, so a double tap sends one greeting.
                    mPresenter.hello(AccountUtils.getInstance().getUserId(),receiveId,etContent.getText().toString().trim());
        });
    }

    private ChatContract.View mView = new ChatContract.SimpleView() {
        @Override
        public void setPresenter(ChatContract.Presenter presenter) {
            mPresenter = presenter;
        }

        @Override
        public void showLoading(boolean isShow) {
            if (isShow) showProLoading();
            else hideProLoading();
        }

        @Override
        public void onError(String errorMsg) {
            ToastUtils.showToast(getContext(),errorMsg);
        }

        @Override
        public void helloFinish(BaseModel model) {
            ToastUtils.showToast(getContext(),"消息已发送");
            // The screen closes only on success; after onError it stays open so the text can be
            // sent again.
            finishAfterTransition();
        }
    };
}
