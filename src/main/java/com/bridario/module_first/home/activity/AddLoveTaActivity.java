/*
 * Links another user to this account by phone number. The number can be typed, passed in the
 * launch extras as "phoneNum", or picked from AddressBookActivity. An 11-character field or a
 * press on the add button runs CheckPhoneWatchRelation, which stores the server's relation status
 * in mPhoneWatchRelation and shows the result row. Every VIP-gated action fetches base info
 * through getUserBaseInfo and then branches on a type string. "1" sets the result button label,
 * "2" opens VIP purchase or a WeChat share, and "3" opens VIP purchase or calls Add. The result
 * button's click reads the stored status to pick the type.
 */
package com.bridario.module_first.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.activity.AddressBookActivity;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.PhoneWatchRelation;
import com.bridario.lib_common.bean.UserInfo;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.WeChatUtil;
import com.bridario.lib_common.widget.LoginWidgetUtil;
import com.bridario.module_first.R;
import com.bridario.module_first.R2;
import com.bridario.module_first.mine.activity.FirstBuyVipActivity;

import java.util.Map;

/**
 * ARouter registers this activity under the path, so other modules can open it without a class
 * reference.
 */
@Route(path = "/first/AddLoveTaActivity")
public class AddLoveTaActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are assigned by the generated binding when ButterKnife.bind runs in onCreate,
     * and cleared by its unbind. R2 ids are used because annotation values need constants.
     */
    @BindView(R2.id.ll_return)
    LinearLayout mLlReturn;
    @BindView(R2.id.iv_vip)
    ImageView mIvVip;
    @BindView(R2.id.rl_vip)
    RelativeLayout mRlVip;
    @BindView(R2.id.tv_phone_title)
    TextView mTvPhoneTitle;
    @BindView(R2.id.rl_book)
    RelativeLayout mRlBook;
    @BindView(R2.id.iv_search_icon)
    ImageView mIvSearchIcon;
    @BindView(R2.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R2.id.tv_add_ta)
    TextView mTvAddTa;
    @BindView(R2.id.ll_info)
    RelativeLayout mLlInfo;
    @BindView(R2.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R2.id.tv_add)
    TextView mTvAdd;
    @BindView(R2.id.rl_phone_num)
    RelativeLayout mRlPhoneNum;
    @BindView(R2.id.iv_wechat)
    ImageView mIvWechat;
    @BindView(R2.id.tv_wechat_title)
    TextView mTvWechatTitle;
    @BindView(R2.id.rl_wechat)
    RelativeLayout mRlWechat;
    @BindView(R2.id.iv_return)
    ImageView mIvReturn;
    @BindView(R2.id.tv_location_desc)
    TextView mTvLocationDesc;
    @BindView(R2.id.tv_book)
    TextView mTvBook;
    @BindView(R2.id.tv_tip)
    TextView mTvTip;
    @BindView(R2.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R2.id.tv_vip_desc)
    TextView mTvVipDesc;
    /**
     * Number picked from the address book, with spaces removed. Only onActivityResult writes it.
     */
    private String phoneNum;
    /**
     * Status from the latest checkPhoneWatchRelation response. It is null until the first response
     * arrives and is replaced by each later one.
     */
    private PhoneWatchRelation mPhoneWatchRelation;
    /**
     * Contact name from the address book pick, sent by Add as "remarkName". It stays empty when
     * the number was typed or came from the launch extras.
     */
    private String remarkName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_love);
        // bind must come after setContentView so the views exist, and before initData, which uses
        // them.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // The tip is visible only while UserInfoManager reports audit mode.
        if (UserInfoManager.getIsAudit()) {
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            mTvTip.setVisibility(View.GONE);
        }
        Bundle bundle = getIntent().getExtras();
        String phoneNum;
        if (bundle != null) {
            phoneNum = bundle.getString("phoneNum");
            if (phoneNum != null) {
                // This runs before the TextWatcher is added below, so a number from the launch
                // extras does not start the status check by itself. The local phoneNum shadows the
                // field, which stays unset here.
                mEtPhoneNum.setText(bundle.getString("phoneNum"));
            }
        }
        // Type "4" matches no branch in getUserBaseInfo's callback, so this call only issues the
        // base-info request and changes nothing on screen.
        getUserBaseInfo("4");
        mTvAppName.setText(AppUtils.getAppName() + "会员");
        //输入框监听
        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = editable.toString();
                // Exactly 11 characters starts the check. Typing the 11th digit queries the
                // server, while deleting one, or pasting 12, hides the result row.
                if (phone.length() == 11) {
                    CheckPhoneWatchRelation();
                } else {
                    mRlPhoneNum.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The generated binding forwards all six ids' clicks here. Comparisons use R ids, which hold
     * the same values as the R2 ids at runtime.
     */
    @OnClick({R2.id.ll_return, R2.id.rl_vip, R2.id.rl_book, R2.id.tv_add_ta, R2.id.tv_add, R2.id.rl_wechat})
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_return) {
            //返回事件
            finish();
        } else if (i == R.id.rl_vip) {
            //去购买vip事件
            if (LoginWidgetUtil.startLoginActivity(this)) {
                return;
            }
            toActivity(FirstBuyVipActivity.class);
        } else if (i == R.id.rl_book) {
            //打开通讯录事件选择好友
            Intent intent = new Intent(this, AddressBookActivity.class);
            // 29 must match the requestCode checked in onActivityResult.
            startActivityForResult(intent, 29);
        } else if (i == R.id.tv_add_ta) {
            //添加好友信息
            if (TextUtils.isEmpty(mEtPhoneNum.getText().toString())) {
                //提示输入对方信息
                ToastUtils.showLong("请输入对方的手机号");
                return;
            }

            // Only input shorter than 11 is rejected. A longer number still goes to the status
            // check.
            if (mEtPhoneNum.getText().toString().length() < 11) {
                ToastUtils.showLong("请输入正确的手机号");
                return;
            }
            CheckPhoneWatchRelation();
        } else if (i == R.id.tv_add) {
            //添加，根据关联状态执行不同的操作
            if (mPhoneWatchRelation.getStatus() == 0) {
                getUserBaseInfo("2");
            } else if (mPhoneWatchRelation.getStatus() == 1) {
                getUserBaseInfo("3");
                mRlPhoneNum.setVisibility(View.GONE);
            } else if (mPhoneWatchRelation.getStatus() == 2) {
            } else if (mPhoneWatchRelation.getStatus() == 3) {

            }
        } else if (i == R.id.rl_wechat) {
            //微信邀请好友
            getUserBaseInfo("2");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 29) {
            // A null Intent leaves the field unchanged. resultCode is not checked, so any returned
            // Intent is used.
            if (data == null) {
                return;
            } else {
                Bundle bundle = data.getExtras();
                phoneNum = bundle.getString("phoneNum");
                remarkName = bundle.getString("remarkName");
                // Spaces are removed, so "123 4567 8901" becomes "12345678901".
                phoneNum = phoneNum.replaceAll(" ", "");
                // The TextWatcher is attached by now, so an 11-character pick starts the status
                // check without a button press.
                mEtPhoneNum.setText(phoneNum);
            }
        }
    }

    //检测与该手机号的关联状态
    private void CheckPhoneWatchRelation() {
        // Sends the field's current text as "phone". Only onSuccess is handled in this callback.
        Map<String, String> parameMaps = new ArrayMap<>();
        parameMaps.put("phone", mEtPhoneNum.getText().toString());
        NetRequestUtil.netSuccessRequest(this, parameMaps, "/v1/watch/checkPhoneWatchRelation", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                // Status 0 also asks getUserBaseInfo("1") to relabel the button, so the final
                // label depends on VIP state. Statuses 1 to 3 set fixed labels. For every status
                // the row is then shown with the field's text as it is when the response arrives.
                mPhoneWatchRelation = DataAnalysisUtil.jsonToBean(data, PhoneWatchRelation.class);
                if (mPhoneWatchRelation.getStatus() == 0) {
                    getUserBaseInfo("1");
                } else if (mPhoneWatchRelation.getStatus() == 1) {
                    mTvAdd.setText("立即查看位置");
                } else if (mPhoneWatchRelation.getStatus() == 2) {
                    mTvAdd.setText("已发送申请");
                } else if (mPhoneWatchRelation.getStatus() == 3) {
                    mTvAdd.setText("已添加");
                }
                mRlPhoneNum.setVisibility(View.VISIBLE);
                mTvPhoneNum.setText(mEtPhoneNum.getText().toString());
            }
        });

    }

    //添加关联
    private void Add() {
        // Reached only from getUserBaseInfo("3") for a VIP user. remarkName is empty unless a
        // contact was picked.
        Map<String, String> parameMaps = new ArrayMap<>();
        parameMaps.put("phone", mEtPhoneNum.getText().toString());
        parameMaps.put("remarkName", remarkName);
        NetRequestUtil.netSuccessRequest(this, parameMaps, "/v1/watch/add", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showLong("已添加对方，等待对方审核通过");
            }
        });
    }

    private void getUserBaseInfo(final String type) {
        // No parameters are sent. An isVip of 0 counts as non-VIP, and any other value counts as
        // VIP.
        NetRequestUtil.netSuccessRequest(this, null, "/v1/user/baseInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                UserInfo userInfo = DataAnalysisUtil.jsonToBean(data, UserInfo.class);
                // For a non-VIP user, type "1" gives the same label as status 1. A VIP user sees
                // the location description and the WeChat invite label instead.
                if (type.equals("1")) {
                    if (userInfo.getIsVip() == 0) {
                        mTvAdd.setText("立即查看位置");
                    } else {
                        mTvLocationDesc.setVisibility(View.VISIBLE);
                        mTvAdd.setText("微信邀请");
                    }
                } else if (type.equals("2")) {
                    // Types "2" and "3" share one non-VIP path: a toast, then the VIP purchase
                    // screen opened by ActivityUtil.
                    if (userInfo.getIsVip() == 0) {
                        ToastUtils.showLong("您还不是会员，请开通vip解锁所有功能。");
                        ActivityUtil.startBuyVipActivity();
                    } else {
                        WeChatUtil.shareWebPageToFriends(AddLoveTaActivity.this);
                    }
                } else if (type.equals("3")) {
                    if (userInfo.getIsVip() == 0) {
                        ToastUtils.showLong("您还不是会员，请开通vip解锁所有功能。");
                        ActivityUtil.startBuyVipActivity();
                    } else {
                        Add();
                    }
                }
            }
        });
    }

}
