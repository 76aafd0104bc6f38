/*
 * Shows a horizontal strip of people (the signed-in user first, then the server's watch list, then
 * a blank entry) above an embedded map, and lets the user open a person's track or add someone by
 * phone number. onCreateView registers for events, binds views and builds a placeholder list. Each
 * resume, or each return from hidden, while logged in fetches base info and then the watch list,
 * and each step ends by rebuilding the adapter through initRvList. mPerson, mPersonListInfo and
 * isVip are shared by the network callbacks, the click handlers and the two event subscribers.
 */
package com.bridario.module_first.location;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.activity.TrackActivity;
import com.bridario.lib_common.base.BaseFragment;
import com.bridario.lib_common.bean.PersonListInfo;
import com.bridario.lib_common.bean.UserInfo;
import com.bridario.lib_common.event.LocationInfoEvent;
import com.bridario.lib_common.event.LogoutEvent;
import com.bridario.lib_common.fragment.MapFragment;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;
import com.bridario.lib_common.util.ActivityUtil;
import com.bridario.lib_common.util.L;
import com.bridario.lib_common.util.MyDialogTool;
import com.bridario.lib_common.util.ViewClickUtil;
import com.bridario.lib_common.widget.LoginWidgetUtil;
import com.bridario.module_first.R;
import com.bridario.module_first.R2;
import com.bridario.module_first.home.activity.AddLoveTaActivity;
import com.bridario.module_first.home.adapter.FirstMapAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstMapFragment extends BaseFragment {

    @BindView(R2.id.rv_map)
    RecyclerView mRvMap;
    private Unbinder unbinder;
    @BindView(R2.id.iv_search_icon)
    ImageView mIvSearchIcon;
    @BindView(R2.id.et_phone_num)
    EditText mEtPhoneNum;
    @BindView(R2.id.tv_add_ta)
    TextView mTvAddTa;
    /**
     * Child map fragment declared in the inflated layout and looked up after inflation.
     */
    private MapFragment mMapFragment;

    private FirstMapAdapter mFirstMapAdapter;
    /**
     * The one list object handed to every adapter built by initRvList; it is cleared and refilled
     * in place, so click handlers index its current contents.
     */
    private List<PersonListInfo> mPersonListInfo;
    /**
     * The signed-in user's entry; the same object is re-added at index 0 after each clear, so
     * edits to it show through the list.
     */
    private PersonListInfo mPerson;
    private UserInfo mUserInfo;
    /**
     * Copied from the last parsed baseInfo reply; 0 until one arrives, passed to each new adapter
     * and also read at click time.
     */
    private int isVip = 0;

    public static FirstMapFragment newInstance() {
        return new FirstMapFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration outlives the view. It is removed only in onDestroy, so events can arrive
        // between onDestroyView and onDestroy, and a rebuilt view finds it still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.fragment_first_map, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Must follow binding: initRvList needs mRvMap and returns early while it is null.
        addMapFragment();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds the list shown before any reply: the self entry from locally stored avatar, address
     * and user id, marked online, then a blank entry, so the strip has two items. It runs on every
     * view creation, replacing mPerson and the list with fresh objects.
     */
    private void addMapFragment() {
        mPersonListInfo = new ArrayList<>();
        mPerson = new PersonListInfo();
        mPerson.setAvatar(UserInfoManager.getUserAvatar());
        mPerson.setGeo("");
        mPerson.setGeoDesc(UserInfoManager.getAddressInfo());
        mPerson.setOnlineTime("在线");
        mPerson.setPhone("");
        mPerson.setRemarkName("我自己");
        mPerson.setUid(UserInfoManager.getUserId());

        mPersonListInfo.add(mPerson);
        mPersonListInfo.add(new PersonListInfo());

        initRvList(mPersonListInfo);

        // The child fragment can be found only once the layout has been inflated.
        mMapFragment = (MapFragment) getChildFragmentManager().findFragmentById(R.id.first_map_fragment);
    }

    /**
     * Refreshes only when the fragment becomes visible with a login present; hiding it does
     * nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!LoginWidgetUtil.isLogin()) {
                return;
            }
            getUserBaseInfo();
        }
    }

    /**
     * Also refreshes on every resume while logged in, so this path and onHiddenChanged can start
     * overlapping requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!LoginWidgetUtil.isLogin()) {
            return;
        }
        getUserBaseInfo();
    }

    /**
     * First half of the refresh chain: a parsed reply updates isVip, the stored user id and the
     * self entry, trims the list to that entry and calls getList. A reply that fails to parse
     * leaves everything as it was and stops the chain.
     */
    private void getUserBaseInfo() {
        NetRequestUtil.netSuccessRequest(getActivity(), null, "/v1/user/baseInfo", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String successResult) {
                mUserInfo = DataAnalysisUtil.jsonToBean(successResult, UserInfo.class);
                if (mUserInfo == null)
                    return;

                isVip = mUserInfo.getIsVip();

                // This stored id is what the click handlers compare each entry's uid with to
                // recognise the user's own entry.
                UserInfoManager.setUserId(mUserInfo.getId());
                mPerson.setAvatar(mUserInfo.getAvatar());
                mPerson.setUid(mUserInfo.getId());
                mPerson.setRemarkName(mUserInfo.getName());

                // Until getList answers, the list holds only the self entry, though the adapter is
                // not redrawn yet.
                mPersonListInfo.clear();
                mPersonListInfo.add(mPerson);

                getList();
            }
        });
    }

    /**
     * Second half of the chain. Without a token it redraws with the self entry alone, with no
     * blank trailing entry; with one it requests the watch list with empty params.
     */
    private void getList() {
        if (TextUtils.isEmpty(UserInfoManager.getUserToken())) {
            initRvList(mPersonListInfo);
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        NetRequestUtil.netSuccessRequest(getBaseActivity(), params, "/v1/watch/getList", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String successResult) {
                List<PersonListInfo> personList = DataAnalysisUtil.jsonToArrayList(successResult, PersonListInfo.class);
                // Server entries land between the self entry and the blank one appended next. The
                // list is reset here too, as overlapping refreshes both cleared it before either
                // reply came.
                mPersonListInfo.clear();
                mPersonListInfo.add(mPerson);
                // An empty reply still yields self plus blank, two items; three server entries
                // give five.
                if (personList.size() > 0) {
                    mPersonListInfo.addAll(personList);
                }
                mPersonListInfo.add(new PersonListInfo());
                initRvList(mPersonListInfo);
            }
        });
    }

    /**
     * Replaces the adapter, layout manager and listeners on every call rather than updating the
     * existing adapter; the new adapter takes isVip as it is at this moment.
     */
    private void initRvList(List<PersonListInfo> personList) {
        // The view is gone when a reply or an event comes after onDestroyView.
        if (mRvMap == null) {
            return;
        }
        mFirstMapAdapter = new FirstMapAdapter(isVip, getBaseActivity(), R.layout.item_first_map, personList);
        mRvMap.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRvMap.setAdapter(mFirstMapAdapter);
        mFirstMapAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        mFirstMapAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // One listener serves every child view of a row; the view id picks the action and
                // position indexes the shared list as it stands at click time.
                int viewId = view.getId();
                if (viewId == R.id.ll_info) {
                    // Only this info-area branch is throttled by singleClick.
                    if (!ViewClickUtil.singleClick())
                        return;
                    // The user's own entry always opens the track screen. Other entries open it
                    // only when the last parsed baseInfo response reported a non-zero isVip;
                    // otherwise a prompt is shown.
                    if (UserInfoManager.getUserId() == personList.get(position).getUid()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("uid", personList.get(position).getUid());
                        bundle.putString("phonenum", personList.get(position).getPhone());
                        bundle.putString("remarkName", personList.get(position).getRemarkName());
                        bundle.putString("avatar", personList.get(position).getAvatar());
                        bundle.putString("onlineTime", personList.get(position).getOnlineTime());
                        bundle.putString("geo", personList.get(position).getGeo());

                        getBaseActivity().toActivity(TrackActivity.class, bundle);
                        return;
                    } else {
                        if (isVip == 0) {
                            ActivityUtil.showChatRightMsgView(getBaseActivity(), "", 1);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("uid", personList.get(position).getUid());
                            bundle.putString("phonenum", personList.get(position).getPhone());
                            bundle.putString("remarkName", personList.get(position).getRemarkName());
                            bundle.putString("avatar", personList.get(position).getAvatar());
                            bundle.putString("onlineTime", personList.get(position).getOnlineTime());
                            bundle.putString("geo", personList.get(position).getGeo());

                            getBaseActivity().toActivity(TrackActivity.class, bundle);
                        }
                    }
                } else if (viewId == R.id.tv_trick) {
                    if (UserInfoManager.getUserId() == personList.get(position).getUid()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("uid", personList.get(position).getUid());
                        bundle.putString("phonenum", personList.get(position).getPhone());
                        bundle.putString("remarkName", personList.get(position).getRemarkName());
                        bundle.putString("avatar", personList.get(position).getAvatar());
                        bundle.putString("onlineTime", personList.get(position).getOnlineTime());
                        bundle.putString("geo", personList.get(position).getGeo());

                        getBaseActivity().toActivity(TrackActivity.class, bundle);
                        return;
                    } else {
                        if (isVip == 0) {
                            ActivityUtil.showChatRightMsgView(getBaseActivity(), "", 1);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("uid", personList.get(position).getUid());
                            bundle.putString("phonenum", personList.get(position).getPhone());
                            bundle.putString("remarkName", personList.get(position).getRemarkName());
                            bundle.putString("avatar", personList.get(position).getAvatar());
                            bundle.putString("onlineTime", personList.get(position).getOnlineTime());
                            bundle.putString("geo", personList.get(position).getGeo());
                            getBaseActivity().toActivity(TrackActivity.class, bundle);
                        }
                    }
                } else if (viewId == R.id.ll_add) {
                    // When startLoginActivity returns true, the add screen is not opened.
                    if (LoginWidgetUtil.startLoginActivity(getActivity())) {
                        return;
                    }
                    ActivityUtil.startAddLoveTaActivity(getBaseActivity());
                }
            }
        });
    }

    /**
     * Unbinding nulls the bound views, which is why initRvList checks mRvMap; the list and mPerson
     * survive until the next onCreateView replaces them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Requires login, then a phone number of at least 11 characters, then opens the add screen,
     * showing a confirmation dialog first when the audit flag is set.
     */
    @OnClick({R2.id.tv_add_ta})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_add_ta) {
            if (LoginWidgetUtil.startLoginActivity(getActivity())) {
                return;
            }

            if (TextUtils.isEmpty(mEtPhoneNum.getText().toString())) {
                ToastUtils.showLong("请输入的手机号");
                return;
            }
            // Only length is checked: a 10-character entry is rejected, 11 or more pass, and
            // non-digits are not screened.
            if (mEtPhoneNum.getText().toString().length() < 11) {
                ToastUtils.showLong("请输入正确的手机号");
                return;
            }
            if (UserInfoManager.getIsAudit()){
                MyDialogTool.showCustomLayoutDialog(getBaseActivity(), R.layout.view_delete_love_friend_dialog,
                        "温馨提示", "使用“定位对方”需双方安装此软件，并同意授权定位。", "确认", new MyDialogTool.DialogCallBack() {
                            @Override
                            public void setOnConfrimListener() {
                                // The number is read when confirm is pressed, not when the dialog
                                // opened.
                                Bundle bundle = new Bundle();
                                bundle.putString("phoneNum", mEtPhoneNum.getText().toString());
                                getBaseActivity().toActivity(AddLoveTaActivity.class, bundle);
                            }

                            // Cancelling leaves the screen as it is.
                            @Override
                            public void setOnCancelListener() {

                            }
                        });
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("phoneNum", mEtPhoneNum.getText().toString());
                getBaseActivity().toActivity(AddLoveTaActivity.class, bundle);
            }

        }
    }

    /**
     * Updates the self entry's address in place without notifying the adapter, so the change
     * appears after the next initRvList rebuild.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LocationInfoEvent(LocationInfoEvent event) {
        if (event != null) {
            L.v("时间", "定位");
            mPerson.setGeoDesc(event.getLocationInfo());
        }
    }

    /**
     * Resets the strip to the self entry plus a blank entry; only the avatar is cleared, so the
     * name and uid from the last baseInfo reply stay on that entry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LogoutEvent(LogoutEvent event) {
        mPersonListInfo.clear();
        mPerson.setAvatar("");
        mPersonListInfo.add(mPerson);
        mPersonListInfo.add(new PersonListInfo());
        initRvList(mPersonListInfo);
    }
}
