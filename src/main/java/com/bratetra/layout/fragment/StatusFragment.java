package com.bratetra.layout.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.user.UserInfoActivity;
import com.bratetra.layout.base.BaseFragment;

/**
 * 账号状态: the logged-in agent's name, and the row that opens the agent's details (as on the "my"
 * tab). Logged out, the name reads "请登录" and the row does nothing.
 */
public class StatusFragment extends BaseFragment {
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.relative_layout_user_info_more)
    RelativeLayout relativeLayoutUserInfoMore;

    @Override
    protected int getContextLayoutId() {
        return R.layout.fragment_status;
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        relativeLayoutUserInfoMore.setOnClickListener(v -> {
            if (App.isLogin) {
                UserInfoActivity.show(getActivity());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        txtUserName.setText(App.isLogin ? (String) sharePreferenceHelper.readData("loginUserName", "") : "请登录");
    }
}
