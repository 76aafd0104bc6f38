/*
 * Shows the signed-in user and the people they watch in a two-column grid, with a two-item
 * floating menu, a notice badge and an add button. A local self entry built from UserInfoManager
 * sits at index 0 of mPersonListInfo. getUserBaseInfo reloads the profile and membership flag,
 * refreshes that entry, then calls getList, which appends the server's people and rebuilds the
 * adapter. initRvList creates a new adapter each time instead of notifying the old one, since the
 * adapter copies isVip when constructed. EventBus events on the main thread update the notice
 * badge and the self entry's location, and reset the list on logout.
 */
package com.bridario.module_first.home.fragment;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.activity.AddressRemindSettingActivity;
import com.bridario.lib_common.activity.FriendSettingActivity;
import com.bridario.lib_common.activity.NoticeActivity;
import com.bridario.lib_common.activity.OneKeySosActivity;
import com.bridario.lib_common.activity.TrackActivity;
import com.bridario.lib_common.base.BaseFragment;
import com.bridario.lib_common.bean.PersonListInfo;
import com.bridario.lib_common.bean.UserInfo;
import com.bridario.lib_common.event.LocationInfoEvent;
import com.bridario.lib_common.event.LogoutEvent;
import com.bridario.lib_common.event.NoticeNumEvent;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.L;
import com.bridario.lib_common.util.ViewClickUtil;
import com.bridario.lib_common.view.Myfab;
import com.bridario.lib_common.widget.LoginWidgetUtil;
import com.bridario.module_first.R;
import com.bridario.module_first.R2;
import com.bridario.module_first.home.adapter.FirstHomeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstHomeFragment extends BaseFragment implements Myfab.MenuListener {

    @BindView(R2.id.fab)
    Myfab mFab;
    private Unbinder unbinder;
    private View mView;
    @BindView(R2.id.rv_home)
    RecyclerView mRvHome;
    /**
     * Backing list of the adapter, read by position in the child click listener; initData replaces
     * it, and elsewhere it is cleared and refilled in place.
     */
    private List<PersonListInfo> mPersonListInfo;
    @BindView(R2.id.iv_notice)
    ImageView mIvNotice;
    @BindView(R2.id.tv_notice_num)
    TextView mTvNoticeNum;
    @BindView(R2.id.ll_add)
    LinearLayout mLlAdd;
    /**
     * The self entry, kept as one object so profile and location updates reach the grid on its
     * next bind.
     */
    private PersonListInfo mPerson;
    private FirstHomeAdapter mFirstHomeAdapter;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    private UserInfo mUserInfo;

    public static FirstHomeFragment newInstance() {
        return new FirstHomeFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here but unregistered only in onDestroy. EventBus rejects a second register
        // of the same object, so a view rebuilt without destroying the fragment skips it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mView = inflater.inflate(R.layout.fragment_first_home, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // initData runs on every view creation, so the list and self entry are rebuilt from
        // UserInfoManager each time, holding only self until the next fetch.
        initData();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife sets the bound view fields back to null here, which is what the null check
        // in initRvList meets afterwards.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches only when the fragment becomes visible again and a user is logged in.
        if (!hidden) {
            if (!LoginWidgetUtil.isLogin()) {
                return;
            }
            getUserBaseInfo();
        }
    }


    /**
     * Seeds the grid with the self entry alone, before any network reply, then sets up the
     * floating menu. The non-empty online time makes the adapter show self as online with the
     * green dot, and the set remark name keeps the empty phone from being shown.
     */
    public void initData() {
        mPersonListInfo = new ArrayList<>();
        mPerson = new PersonListInfo();
        mPerson.setAvatar(UserInfoManager.getUserAvatar());
        mPerson.setGeo("");
        mPerson.setGeoDesc(UserInfoManager.getAddressInfo());
        mPerson.setOnlineTime("在线");
        mPerson.setPhone("");
        mPerson.setUid(UserInfoManager.getUserId());
        mPerson.setRemarkName("我自己");
        mPersonListInfo.add(mPerson);
        initRvList(mPersonListInfo);
        List<Integer> list = new ArrayList<>();
        //设置icon，icon的个数决定菜单项的个数
        list.add(R.drawable.img_one_key_sos);
        list.add(R.drawable.img_one_key_call);
        mFab.setIcon(list);
        //菜单项的点击回调
        mFab.setMenuListener(this);
    }

    /**
     * 悬浮按钮点击事件
     */
    @Override
    public void click(int id) {
        // Ids 1 and 2 follow the order of the icons added in initData. isVip stays 0 until
        // getUserBaseInfo succeeds; state=1 has it loaded on the way back from the login screen.
        switch (id) {
            case 1://一键sos
                // A true result from startLoginActivity ends the click without opening the target
                // screen.
                if (LoginWidgetUtil.startLoginActivity(getActivity())) return;
                getBaseActivity().toActivity(OneKeySosActivity.class);
                break;
            case 2://伪装来电
                state=1;
                if (LoginWidgetUtil.startLoginActivity(getActivity())) return;
                if (isVip == 0) {
                    ActivityUtil.showChatRightMsgView(getBaseActivity(), "", 2);
                } else {
                    if (LoginWidgetUtil.startLoginActivity(getActivity())) return;

                    ActivityUtil.startFakeCallActivity();
                }
                break;
        }
    }


    /**
     * Reduces the list to the self entry and appends the reply, so self stays at index 0 and
     * overlapping refreshes add each person once. An empty reply leaves only self.
     */
    private void getList() {
        ArrayMap<String, String> map = new ArrayMap<>();
        NetRequestUtil.netSuccessRequest(getBaseActivity(), map, "/v1/watch/getList", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String json) {
                List<PersonListInfo> personListInfos = DataAnalysisUtil.jsonToArrayList(json, PersonListInfo.class);
                mPersonListInfo.clear();
                mPersonListInfo.add(mPerson);
                if (personListInfos.size() != 0) {
                    mPersonListInfo.addAll(personListInfos);
                }
                // Recreating the adapter lets the grid pick up the isVip that getUserBaseInfo set
                // before this request.
                initRvList(mPersonListInfo);

            }
        });

    }


    /**
     * Builds a fresh adapter and grid layout over the given list and wires the child taps; each
     * call passes the field mPersonListInfo, and the parameter shadows it, so the listener reads
     * that same list by position.
     */
    private void initRvList(List<PersonListInfo> mPersonListInfo) {
        // The view is gone when a reply or an event comes after onDestroyView.
        if (mRvHome == null) {
            return;
        }
        mFirstHomeAdapter = new FirstHomeAdapter(isVip,getBaseActivity(), R.layout.item_first_home, mPersonListInfo);
        mRvHome.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
        mRvHome.setAdapter(mFirstHomeAdapter);
        mFirstHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mFirstHomeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                // Info area: the self row opens tracking directly, while other people need a
                // nonzero isVip or get the type-1 message view.
                if (viewId == R.id.ll_info) {//地址详情
                        if (!ViewClickUtil.singleClick()) return;
                        if (UserInfoManager.getUserId() == mPersonListInfo.get(position).getUid()) {
                            // The extras carry the tapped person's uid, phone, remark name,
                            // avatar, online time and geo, all read by position from the list.
                            Bundle bundlel = new Bundle();
                            bundlel.putInt("uid", mPersonListInfo.get(position).getUid());
                            bundlel.putString("phonenum", mPersonListInfo.get(position).getPhone());
                            bundlel.putString("remarkName", mPersonListInfo.get(position).getRemarkName());
                            bundlel.putString("avatar", mPersonListInfo.get(position).getAvatar());
                            bundlel.putString("onlineTime", mPersonListInfo.get(position).getOnlineTime());
                            bundlel.putString("geo", mPersonListInfo.get(position).getGeo());
                            getBaseActivity().toActivity(TrackActivity.class, bundlel);
                        } else {
                            if (isVip == 0) {
                                ActivityUtil.showChatRightMsgView(getBaseActivity(), "", 1);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("uid", mPersonListInfo.get(position).getUid());
                                bundle.putString("phonenum", mPersonListInfo.get(position).getPhone());
                                bundle.putString("remarkName", mPersonListInfo.get(position).getRemarkName());
                                bundle.putString("avatar", mPersonListInfo.get(position).getAvatar());
                                bundle.putString("onlineTime", mPersonListInfo.get(position).getOnlineTime());
                                bundle.putString("geo", mPersonListInfo.get(position).getGeo());
                                getBaseActivity().toActivity(TrackActivity.class, bundle);
                            }
                        }


                } else if (viewId == R.id.tv_address_remind) {
                        // The home adapter shows this button only on rows other than self, so
                        // position here is at least 1.
                        if (isVip == 0) {
                            ActivityUtil.showChatRightMsgView(getBaseActivity(), "", 1);
                        } else {
                            Bundle bundle = new Bundle();
                            // position - 1 counts the row among the watched people without the
                            // self entry at index 0: the first person after self, at position 1,
                            // passes 0.
                            bundle.putInt("posstion", position - 1);
                            getBaseActivity().toActivity(AddressRemindSettingActivity.class, bundle);
                        }

                } else if (viewId == R.id.tv_setting) {
                        if (isVip == 0) {
                            ActivityUtil.showChatRightMsgView(getBaseActivity(), "", 1);
                        } else {
                            Bundle bundlel = new Bundle();
                            bundlel.putInt("uid", mPersonListInfo.get(position).getUid());
                            bundlel.putString("phonenum", mPersonListInfo.get(position).getPhone());
                            bundlel.putString("remarkName", mPersonListInfo.get(position).getRemarkName());
                            bundlel.putString("avatar", mPersonListInfo.get(position).getAvatar());
                            bundlel.putInt("posstion", position - 1);
                            // The person's in/out location list travels as a fastjson string,
                            // beside the same position - 1 index.
                            bundlel.putString("mInOutLocationsBeanList", JSON.toJSONString(mPersonListInfo.get(position).getInOutLocations()));
                            getBaseActivity().toActivity(FriendSettingActivity.class, bundlel);
                        }
                } else if (viewId == R.id.tv_trick) {
                    //定位
                        Bundle bundlel = new Bundle();
                        // The home adapter shows this button only on the self row, and it opens
                        // tracking with no membership check.
                        bundlel.putInt("uid", mPersonListInfo.get(position).getUid());
                        bundlel.putString("phonenum", mPersonListInfo.get(position).getPhone());
                        bundlel.putString("remarkName", mPersonListInfo.get(position).getRemarkName());
                        bundlel.putString("avatar", mPersonListInfo.get(position).getAvatar());
                        bundlel.putString("onlineTime", mPersonListInfo.get(position).getOnlineTime());
                        bundlel.putString("geo", mPersonListInfo.get(position).getGeo());
                        getBaseActivity().toActivity(TrackActivity.class, bundlel);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!LoginWidgetUtil.isLogin()) {
            return;
        }
        // state is set to 1 by the notice, add or fake-call clicks and is never reset, so after the
        // first such click every resume refetches.
        if (state == 1) {
            getUserBaseInfo();
        }

    }


    /**
     * Membership flag from the profile reply; 0 until getUserBaseInfo succeeds, and each new
     * adapter copies the value current at that time.
     */
    private int isVip=0;
    private int state=0;

    @Override
    public void onPause() {
        super.onPause();
    }


    @OnClick({R2.id.iv_notice, R2.id.ll_add})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_notice) {
                // state is set before the login check, so a return from the login screen also
                // refetches in onResume.
                state=1;
                if (LoginWidgetUtil.startLoginActivity(getActivity())) return;
                getBaseActivity().toActivity(NoticeActivity.class);
        } else if (viewId == R.id.ll_add) {
                state=1;
                if (LoginWidgetUtil.startLoginActivity(getActivity())) return;
                ActivityUtil.startAddLoveTaActivity(getBaseActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NoticeNumEvent(NoticeNumEvent event) {
        // A clean event hides the badge; otherwise a count of zero hides it and any other count is
        // shown as the badge text.
        if (event != null) {
            if (event.isClean()) {
                mTvNoticeNum.setVisibility(View.GONE);
            } else {
                mTvNoticeNum.setVisibility(View.VISIBLE);
                if (Integer.valueOf(event.getNoticeNum()) == 0) {
                    mTvNoticeNum.setVisibility(View.GONE);
                } else {
                    mTvNoticeNum.setText(event.getNoticeNum());
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Asks the server to remove the person with this uid; on success it only redraws the grid from
     * mPersonListInfo as it stands.
     */
    private void delete(int uid, int position) {
        Map<String, String> params = new ArrayMap<>();
        params.put("uid", uid + "");
        NetRequestUtil.netSuccessRequest(getBaseActivity(), params, "/v1/watch/delete", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String json) {
                mFirstHomeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void getUserBaseInfo() {
        // Loads the signed-in user's profile; a reply that does not parse into UserInfo returns
        // early and leaves all state as it was.
        NetRequestUtil.netSuccessRequest(getActivity(), null, "/v1/user/baseInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String json) {
                mUserInfo = DataAnalysisUtil.jsonToBean(json, UserInfo.class);
                if (mUserInfo == null) return;
                isVip=mUserInfo.getIsVip();
                // Stores the server id so the adapter's self checks against
                // UserInfoManager.getUserId() match the uid given to the self entry next.
                UserInfoManager.setUserId(mUserInfo.getId());
                mPerson.setAvatar(mUserInfo.getAvatar());
                mPerson.setUid(mUserInfo.getId());
                mPerson.setRemarkName(mUserInfo.getName());

                // Reduced to self before the list request; getList clears and refills it again
                // when its reply arrives.
                mPersonListInfo.clear();
                mPersonListInfo.add(mPerson);
                getList();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LocationInfoEvent(LocationInfoEvent event) {
        if (event != null) {
            L.v("时间", "定位");
            // Only the self entry's text changes; the grid shows it at that row's next bind, since
            // no notify is made here.
            mPerson.setGeoDesc(event.getLocationInfo());

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LogoutEvent(LogoutEvent event) {
        // Drops everyone but self and blanks its avatar; isVip, the self uid and remark name keep
        // their values.
        mPersonListInfo.clear();
        mPerson.setAvatar("");
        mPersonListInfo.add(mPerson);
        initRvList(mPersonListInfo);

    }
}
