/*
 * Shows the VIP purchase page: it loads the VIP packages and the user's avatar over the network,
 * lets the user pick one package and accept the agreements, and then opens a payment-method
 * dialog. onCreate binds the views and calls initData, which starts both requests and sets the
 * agreement checkbox. When the package response arrives, dealData parses it, keeps the raw JSON
 * and the default package, and builds the grid. Grid taps, the checkbox and the buy button all
 * share mVIPAndDiamondInfo, mGoodsAndPayInfoStr and isAllowChoose. The buy button does nothing
 * until the package response has been parsed.
 */
package com.bridario.module_first.mine.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.base.BaseActivity;
import com.bridario.lib_common.bean.GoodsAndPayInfo;
import com.bridario.lib_common.bean.UserInfo;
import com.bridario.lib_common.bean.VIPAndDiamondInfo;
import com.bridario.lib_common.dialogFragment.PayWayDialogFragment;
import com.bridario.lib_common.event.CloseActivityEvent;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.ImageloaderUtil;
import com.bridario.module_first.R;
import com.bridario.module_first.R2;
import com.bridario.module_first.mine.adapter.FirstBuyVipAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers the page under this router path, so it is opened by that string rather than by class
 * reference.
 */
@Route(path = "/first/FirstBuyVipActivity")
public class FirstBuyVipActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R2.id.img_return)
    ImageView mImgReturn;
    @BindView(R2.id.rv_goods_vip)
    RecyclerView mRvGoodsVip;
    @BindView(R2.id.tv_vip_expiration_time)
    TextView mTvVipExpirationTime;
    @BindView(R2.id.tv_buy_vip)
    TextView mTvBuyVip;
    @BindView(R2.id.tv_pay_agreement)
    TextView mTvPayAgreement;
    @BindView(R2.id.tv_user_agreement)
    TextView mTvUserAgreement;
    @BindView(R2.id.tv_allow_choose)
    TextView mTvAllowChoose;
    @BindView(R2.id.img_icon)
    QMUIRadiusImageView mImgIcon;

    //套餐list
    private List<VIPAndDiamondInfo> mVipAndDiamondInfos;

    //选中套餐
    private VIPAndDiamondInfo mVIPAndDiamondInfo;
    /**
     * Parsed package response; it stays null until the request succeeds and the JSON parses.
     */
    private GoodsAndPayInfo mGoodsAndPayInfo;
    /**
     * Raw response JSON, kept unparsed because the payment dialog receives the whole string as its
     * "data" argument.
     */
    private String mGoodsAndPayInfoStr;

    //套餐列表adapter
    private FirstBuyVipAdapter mBuyVipAdapter;
    //是否允许 选中两个协议
    private boolean isAllowChoose = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the guarded unregister in onDestroy, so a finished page
        // receives no more events.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_first_buy_vip);
        // Binding must come before initData, because initData writes to mTvAllowChoose straight
        // away.
        ButterKnife.bind(this);

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from being called on a subscriber that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Any CloseActivityEvent posted on the bus finishes this page, with delivery on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseActivityEvent(CloseActivityEvent event) {
        finish();
    }

    /**
     * Both requests start here without waiting on each other, so either callback may run first;
     * each one touches only its own views.
     */
    private void initData() {
        getVipInfo();

        getBaseInfo();

        // The initial checkbox state follows the audit switch: when it is on, the agreements start
        // unaccepted and the buy button refuses until the user ticks them.
        if (UserInfoManager.getIsSwitchAudit()) {
            isAllowChoose = false;
            mTvAllowChoose.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.img_allow_cancel), null, null, null);
        } else {
            isAllowChoose = true;
            mTvAllowChoose.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.img_allow_choose), null, null, null);
        }

        // The value is in pixels, so the gap between icon and text is 4 px whatever the screen
        // density.
        mTvAllowChoose.setCompoundDrawablePadding(4);
    }

    /**
     * 获取用户信息
     */
    private void getBaseInfo(){
        // No parameters are sent, and only the avatar is taken from the parsed user info; a
        // response that does not parse leaves the icon unchanged.
        NetRequestUtil.netSuccessRequest(this, null, "/v1/user/baseInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                UserInfo userInfo = DataAnalysisUtil.jsonToBean(result, UserInfo.class);
                if(userInfo == null) return;
                ImageloaderUtil.load(mImgIcon, userInfo.getAvatar());
            }
        });
    }

    /**
     * Asks for the package list with type=vip; a successful response goes to dealData.
     */
    public void getVipInfo() {
        Map<String, String> map = new ArrayMap<>();
        map.put("type", "vip");
        NetRequestUtil.netSuccessRequest(this, map, "/v1/goods/getGoodsAndPayInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String result) {
                dealData(result);
            }
        });
    }

    /**
     * The raw string is stored before parsing, so mGoodsAndPayInfoStr is set even when parsing
     * fails and returns early.
     */
    private void dealData(String data) {
        mGoodsAndPayInfoStr = data;

        mGoodsAndPayInfo = DataAnalysisUtil.jsonToBean(data, GoodsAndPayInfo.class);
        if (mGoodsAndPayInfo == null) return;
        mVipAndDiamondInfos = new ArrayList<>();
        // Copies every package into the grid list and marks the one with isDefault 1 as selected.
        // If several are flagged, the last one wins. If none is flagged, the selection keeps its
        // previous value and the buy button does nothing.
        for (VIPAndDiamondInfo info : mGoodsAndPayInfo.getGoods()) {
            if (info.getIsDefault() == 1) {
                mVIPAndDiamondInfo = info;
            }
            mVipAndDiamondInfos.add(info);
        }

        // Each call builds a new adapter over a new list, so a repeated response replaces the grid
        // instead of adding to it.
        initRvList();

        mTvVipExpirationTime.setText("会员到期时间:" + mGoodsAndPayInfo.getVipLimitTime());
    }

    private void initRvList() {
        // With three columns, five packages fill one row of 3 and a second row of 2.
        mRvGoodsVip.setLayoutManager(new GridLayoutManager(this, 3));
        mBuyVipAdapter = new FirstBuyVipAdapter(this, R.layout.item_first_buy_vip, mVipAndDiamondInfos);
        mRvGoodsVip.setAdapter(mBuyVipAdapter);
        mBuyVipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped package becomes the one sent to the payment dialog.
                mVIPAndDiamondInfo = mVipAndDiamondInfos.get(position);

                // Rewrites every isDefault flag so that only the tapped item carries 1; tapping
                // position 1 of three gives the flags 0, 1, 0. The adapter presumably reads this
                // flag to draw the highlight.
                for (int i = 0; i < mVipAndDiamondInfos.size(); i++) {
                    VIPAndDiamondInfo info = mVipAndDiamondInfos.get(i);
                    if (i == position) {
                        info.setIsDefault(1);
                    } else {
                        info.setIsDefault(0);
                    }
                    mVipAndDiamondInfos.set(i, info);
                }
                // A full refresh is used because two items can change, the old selection and the
                // new one.
                mBuyVipAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling never runs and the
        // page closes only through closePage.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 关闭当前页面
     */
    public void closePage() {
        finish();
    }

    /**
     * All five bound views send their clicks here, and the method tells them apart by view id.
     */
    @OnClick({R2.id.img_return, R2.id.tv_buy_vip, R2.id.tv_pay_agreement, R2.id.tv_user_agreement, R2.id.tv_allow_choose})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // After closePage the later checks still run, but none of them matches this id.
        if (id == R.id.img_return) {
            closePage();
        }
        if (id == R.id.tv_buy_vip) {
            // Both guards make taps do nothing until a response has arrived and a package is
            // selected.
            if (mGoodsAndPayInfoStr == null) return;
            if (mVIPAndDiamondInfo == null) return;

            // Purchase is blocked with a toast while the agreement checkbox is unticked.
            if (!isAllowChoose) {
                ToastUtils.showLong("请先同意用户协议和隐私协议");
                return;
            }

            PayWayDialogFragment df = new PayWayDialogFragment();
            Bundle args = new Bundle();
            args.putString("data", mGoodsAndPayInfoStr);
            // The package id is passed as a string, built by concatenation.
            args.putString("goodsId", "" + mVIPAndDiamondInfo.getId());
            df.setArguments(args);
            df.show(getFragmentManager(), "");
        } else if (id == R.id.tv_user_agreement) {
            ActivityUtil.startWebViewActivity("用户协议", ApiConfig.UserAgreementUrl);
        } else if (id == R.id.tv_pay_agreement) {
            ActivityUtil.startWebViewActivity("隐私协议", ApiConfig.PrivacyAgreementUrl);
        } else if (id == R.id.tv_allow_choose) {
            // Each tap flips the flag and swaps the icon, so the icon always shows the current
            // acceptance state.
            if (isAllowChoose) {
                isAllowChoose = false;
                mTvAllowChoose.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.img_allow_cancel), null, null, null);
            } else {
                isAllowChoose = true;
                mTvAllowChoose.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.img_allow_choose), null, null, null);
            }
        }
    }

}
