/*
 * Shows the signed-in user's profile on a "mine" screen and routes its taps. Profile data is
 * fetched from /v1/user/baseInfo whenever the screen is resumed on tab 2 or shown again while
 * logged in. The reply is stored in mUserInfo, written to the bound views, and the onClick guard
 * relies on it. EventBus events feed changes in: a nickname event and an uploaded image path each
 * lead to a /v1/user/changeInfo request, and a logout event resets the views to placeholders.
 * Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.bridario.module_first.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.activity.SettingActivity;
import com.bridario.lib_common.base.BaseFragment;
import com.bridario.lib_common.bean.UserInfo;
import com.bridario.lib_common.callback.PostToUPaiYunCallback;
import com.bridario.lib_common.dialogFragment.SetNickNameDialogFragment;
import com.bridario.lib_common.dialogFragment.ShareDialogFragment;
import com.bridario.lib_common.event.AvatarInfoEvent;
import com.bridario.lib_common.event.LogoutEvent;
import com.bridario.lib_common.event.SendImgPathEvent;
import com.bridario.lib_common.event.SetNickNameEvent;
import com.bridario.lib_common.netRequestUtil.ApiConfig;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.ImageloaderUtil;
import com.bridario.lib_common.util.L;
import com.bridario.lib_common.util.PictureImageEngine;
import com.bridario.lib_common.util.PostToUPaiYunUtil;
import com.bridario.lib_common.widget.LoginWidgetUtil;
import com.bridario.module_first.R;
import com.bridario.module_first.R2;
import com.bridario.module_first.mine.activity.FirstBuyVipActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstMineFragment extends BaseFragment {

    @BindView(R2.id.img_icon)
    QMUIRadiusImageView mImgIcon;
    @BindView(R2.id.tv_phone)
    TextView mTvPhone;
    @BindView(R2.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R2.id.tv_buy_vip)
    TextView mTvBuyVip;
    @BindView(R2.id.rl_my_share)
    RelativeLayout mRlMyShare;
    @BindView(R2.id.rl_my_service)
    RelativeLayout mRlMyService;
    @BindView(R2.id.rl_use_note)
    RelativeLayout mRlUseNote;
    @BindView(R2.id.rl_help_and_suggest)
    RelativeLayout mRlHelpAndSuggest;
    @BindView(R2.id.rl_free_vip)
    RelativeLayout mRlFreeVip;
    @BindView(R2.id.tv_vip_expiration_time)
    TextView mTvVipExpirationTime;
    @BindView(R2.id.img_function)
    ImageView mImgFunction;
    @BindView(R2.id.rl_my_setting)
    RelativeLayout mRlMySetting;

    private View mView;

    private Unbinder unbinder;
    /**
     * Holds the last parsed profile, and is null until the first reply arrives.
     */
    private UserInfo mUserInfo;
    // 请求相册
    private static final int IMAGE_PICKER = 102;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration lasts until onDestroy, not onDestroyView. Events can therefore arrive while
        // the bound views are null, which is why the setters below check for null, and a rebuilt
        // view finds it still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mView = inflater.inflate(R.layout.fragment_first_mine, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // initData reads mRlFreeVip, so it must run after ButterKnife.bind has filled the fields.
        initData();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView makes a fresh Unbinder, and unbinding it a second time throws, so this
        // must pair with exactly one bind. Unbinding also nulls every bound view field.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps unregister to instances that did register, such as when onCreateView
        // never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SetNickNameEvent(SetNickNameEvent event) {
        // A null or empty nickname is dropped before the label or the server is touched.
        if (event.getNickName() == null) {
            return;
        }
        if (TextUtils.isEmpty(event.getNickName())) {
            return;
        }

        if (mTvNickName != null) {
            // The two trailing spaces match the padding that setUserData adds to names.
            mTvNickName.setText(event.getNickName() + "  ");
        }
        // With an empty avatar only the name is sent, and changeUserInfo skips the profile refresh
        // after success.
        changeUserInfo(event.getNickName(), "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LogoutEvent(LogoutEvent event) {
        // Only the phone, nickname, button and avatar views are reset; mUserInfo and the
        // expiration text keep their previous values.
        setDefaultUserData();
    }

    public static FirstMineFragment newInstance() {
        return new FirstMineFragment();
    }


    public void initData() {
        // The free-trial row is shown only while the audit flag is set.
        if (UserInfoManager.getIsAudit()) {
            mRlFreeVip.setVisibility(View.VISIBLE);
        } else {
            mRlFreeVip.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch runs on resume only when tab index 2 is current and the user is logged in.
        if (UserInfoManager.getCurTabIndex() == 2) {
            if (!LoginWidgetUtil.isLogin()) {
                return;
            }
            getUserBaseInfo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding does nothing; becoming shown again while logged in triggers a fresh profile
        // fetch.
        if (!hidden) {
            if (!LoginWidgetUtil.isLogin()) {
                return;
            }
            getUserBaseInfo();

        }
    }

    private void setDefaultUserData() {
        if (mTvPhone != null) {
            mTvPhone.setText("点击注册/登录");
        }

        if (mTvNickName != null) {
            mTvNickName.setText("点击设置自定义昵称 ");
        }

        if (mTvBuyVip != null) {
            mTvBuyVip.setText("解锁黑科技");
        }

        if (mImgIcon != null) {
            mImgIcon.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.img_avatar_default));
        }
    }

    private void getUserBaseInfo() {
        // The request carries no parameters. Only the success callback is handled, so a failed
        // request leaves the views as they were.
        NetRequestUtil.netSuccessRequest(getActivity(), null, "/v1/user/baseInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                // mUserInfo is assigned before the null check, so an unparsable reply leaves it
                // null, and onClick then ignores taps while logged in.
                mUserInfo = DataAnalysisUtil.jsonToBean(data, UserInfo.class);
                if (mUserInfo == null) {
                    return;
                }
                setUserData();
            }
        });
    }

    private void changeUserInfo(String name, String avatar) {
        // The changes travel as one JSON string under newInfoJson. For name "Tom" and an empty
        // avatar the inner map serializes to {"name":"Tom"}; with both empty it is {}.
        Map<String, String> needParms = new ArrayMap<>();
        Map<String, String> infoNeedParms = new ArrayMap<>();
        if (!TextUtils.isEmpty(name)) {
            infoNeedParms.put("name", name);
        }

        if (!TextUtils.isEmpty(avatar)) {
            infoNeedParms.put("avatar", avatar);
        }

        String newInfoJson = JSON.toJSONString(infoNeedParms);
        needParms.put("newInfoJson", newInfoJson);
        NetRequestUtil.netSuccessRequest(getActivity(), needParms, "/v1/user/changeInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showLong("资料已提交，请等待审核通过~");
                // Only an avatar change refreshes the profile to pick up the new image; a nickname
                // change was already written to the label by its caller.
                if (!TextUtils.isEmpty(avatar)) {
                    getUserBaseInfo();
                }
            }
        });
    }


    private void setUserData() {
        // The reply can come after onDestroyView has unbound the views.
        if (mTvNickName == null) {
            return;
        }
        // Checking one field covers all of them, since bind and unbind set and clear every field
        // together.
        mTvNickName.setText(TextUtils.isEmpty(mUserInfo.getName()) ? "点击设置自定义昵称  " : mUserInfo.getName() + "  ");
        mTvPhone.setText(TextUtils.isEmpty(mUserInfo.getPhone()) ? "点击注册/登录" : mUserInfo.getPhone());

        ImageloaderUtil.load(mImgIcon, mUserInfo.getAvatar());

        // Subscribers get the raw name, phone and avatar, empty ones included, not the placeholder
        // text shown here.
        EventBus.getDefault().post(new AvatarInfoEvent(mUserInfo.getName(), mUserInfo.getPhone(), mUserInfo.getAvatar()));
        // Only isVip == 1 switches the button label; the expiration line is written whatever the
        // VIP state.
        mTvBuyVip.setText(mUserInfo.getIsVip() == 1 ? "立即续费" : "解锁黑科技");
        mTvVipExpirationTime.setText("到期时间：" + mUserInfo.getVipLimitTime());

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveImgPathEvent(SendImgPathEvent event) {
        // Starts the avatar chain: upload the image, then call changeUserInfo with the returned
        // URL, then refresh the profile.
        postImgToUPaiYun(event);
    }

    private void postImgToUPaiYun(SendImgPathEvent event) {
        PostToUPaiYunUtil.postImgToUPaiYun(getActivity(), event.getPath(), new PostToUPaiYunCallback() {
            @Override
            public void onSuccess(String url) {
                changeUserInfo("", url);
            }

            @Override
            public void onFail(String error) {
            }
        });
    }


    @OnClick({R2.id.img_icon, R2.id.tv_phone, R2.id.tv_nick_name, R2.id.tv_buy_vip, R2.id.img_function, R2.id.rl_my_share, R2.id.rl_my_service, R2.id.rl_use_note, R2.id.rl_help_and_suggest, R2.id.rl_free_vip, R2.id.rl_my_setting})
    public void onClick(View v) {
        // While logged in, every tap is ignored until a profile has loaded, including taps that
        // need no login. When logged out the guard passes, and each branch decides whether to send
        // the user to login.
        if (LoginWidgetUtil.isLogin() && mUserInfo == null) {
            return;
        }

        if (v.getId() == R.id.img_icon) {
            // When startLoginActivity returns true the tap ends here; otherwise the branch goes
            // on. Every login-gated branch below follows this pattern.
            if (LoginWidgetUtil.startLoginActivity(getActivity())) {
                return;
            }

            // The gallery opens only after both permission groups are granted; a denial silently
            // ends the tap.
            PermissionUtils.permission("STORAGE", "CAMERA").callback(new PermissionUtils.SimpleCallback() {

                @Override
                public void onGranted() {
                    // Single-image selection with a fixed 1:1 crop, returned under the
                    // IMAGE_PICKER request code.
                    PictureSelector.create(getBaseActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(new PictureImageEngine())// 这个版本的图片选择器需要传入图片加载引擎
                            .theme(R.style.picture_default_style)
                            .selectionMode(PictureConfig.SINGLE)
                            .enableCrop(true)// 是否裁剪
                            .compress(false)// 是否压缩
                            .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                            .withAspectRatio(1, 1)// 裁剪比例
                            .circleDimmedLayer(false)// 是否圆形裁剪
                            .showCropFrame(true)// 是否显示裁剪矩形边框
                            .showCropGrid(true)// 是否显示裁剪矩形网格
                            .openClickSound(false)// 是否开启点击声音
                            .previewEggs(true)// 预览图片样式时(在大图预览界面)，底部列表是否显示已选图片
                            .rotateEnabled(true) // 裁剪是否可旋转图片
                            .scaleEnabled(true)// 裁剪是否可放大缩小图片
                            .forResult(IMAGE_PICKER);
                }

                @Override
                public void onDenied() {
                }
            }).request();
        } else if (v.getId() == R.id.tv_phone) {
            // A phone tap serves only as a login entry; when already logged in it does nothing.
            if (LoginWidgetUtil.startLoginActivity(getActivity())) {
                return;
            }
        } else if (v.getId() == R.id.tv_nick_name) {
            if (LoginWidgetUtil.startLoginActivity(getActivity())) {
                return;
            }
            SetNickNameDialogFragment setNickNameDialogFragment = new SetNickNameDialogFragment();
            setNickNameDialogFragment.show(getActivity().getFragmentManager(), "");
        } else if (v.getId() == R.id.tv_buy_vip || v.getId() == R.id.img_function) {
            if (LoginWidgetUtil.startLoginActivity(getActivity())) {
                return;
            }
            getBaseActivity().toActivity(FirstBuyVipActivity.class);
        } else if (v.getId() == R.id.rl_my_share) {
            if (LoginWidgetUtil.startLoginActivity(getActivity())) {
                return;
            }
            ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
            shareDialogFragment.show(getActivity().getFragmentManager(), "");
        } else if (v.getId() == R.id.rl_my_service) {
            if (LoginWidgetUtil.startLoginActivity(getActivity())) {
                return;
            }
            L.v("userNim:", UserInfoManager.getUserNimAccid());
            // Account id and token are appended as query values, e.g. ServicePageUrl +
            // "?yunxinAccid=a1&yunxinToken=t1".
            ActivityUtil.startWebViewActivity("在线客服", ApiConfig.ServicePageUrl + "?yunxinAccid=" + UserInfoManager.getUserNimAccid() + "&yunxinToken=" + UserInfoManager.getUserNimToken());
        } else if (v.getId() == R.id.rl_use_note) {
            // The tutorial and feedback pages open without any login check.
            ActivityUtil.startWebViewActivity("使用教程", ApiConfig.GuidanceUrl);

        } else if (v.getId() == R.id.rl_help_and_suggest) {

            ActivityUtil.startWebViewActivity("帮助与反馈", ApiConfig.HelpAndFeedbackUrl);

        } else if (v.getId() == R.id.rl_free_vip) {
            if (LoginWidgetUtil.startLoginActivity(getActivity())) {
                return;
            }
            // A successful trial request is followed by a profile refresh, so the button label and
            // expiration date update.
            NetRequestUtil.netSuccessRequest(getActivity(), null, "/v1/user/applyTryVip", new NetSuccessResultCallback() {
                @Override
                public void onSuccess(String data) {
                    ToastUtils.showLong("试用成功");
                    getUserBaseInfo();
                }
            });

        } else if (v.getId() == R.id.rl_my_setting) {
            if (LoginWidgetUtil.startLoginActivity(getActivity())) {
                return;
            }
            getBaseActivity().toActivity(SettingActivity.class);
        }
    }
}
