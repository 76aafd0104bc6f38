/*
 * Shows friend messages page by page from the notice list endpoint, lets the user approve or
 * reject a follow request from a row, and posts the loaded count to EventBus. Each new view resets
 * the list and adapter and fetches page 1. Replies to getDataList fill mNoticeBean, switch between
 * the empty view and the list, and call initRv, which builds the adapter and the pull listeners
 * once per view. All request paths share the page field. REFRESH replaces the list while LOAD_MORE
 * appends to it. newInstance hands out one shared instance until onDestroy clears it.
 */
package com.bridario.lib_common.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.bridario.lib_common.R;
import com.bridario.lib_common.R2;
import com.bridario.lib_common.adapter.FirstNoticeAdapter;
import com.bridario.lib_common.base.BaseFragment;
import com.bridario.lib_common.bean.NoticeBean;
import com.bridario.lib_common.event.FriendMessageNumEvent;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;
import com.bridario.lib_common.netRequestUtil.NetRequestUtil;
import com.bridario.lib_common.netRequestUtil.NetSuccessResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 好友消息
 */
public class FriendMessageFragment extends BaseFragment {

    private Unbinder unbinder;
    /**
     * Shared by every newInstance() call, so the same fragment and its list and page state are
     * reused until it is destroyed with its activity.
     */
    private static FriendMessageFragment sFragment;
    @BindView(R2.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R2.id.tv_empty_content)
    TextView mTvEmptyContent;
    @BindView(R2.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R2.id.rv_notice)
    RecyclerView mRvNotice;
    private View mView;
    private FirstNoticeAdapter mFirstNoticeAdapter;
    /**
     * Next page to ask the server for, starting at 1. Refresh paths set it back to 1 and load-more
     * raises it before the request, so two load-mores after a refresh ask for pages 2, then 3.
     */
    private int page = 1;
    /**
     * Tags for getDataList: REFRESH makes the reply replace mNoticeBean, while any other value,
     * LOAD_MORE here, appends the reply.
     */
    private static final String REFRESH = "2";
    private static final String LOAD_MORE = "1";
    /**
     * The adapter is given this list itself, so changes made here show after notifyDataSetChanged.
     */
    private List<NoticeBean> mNoticeBean;
    /**
     * The approval dialog and its two buttons are rebuilt on every confirm tap, and only the
     * latest set is held.
     */
    private AlertDialog dialog;
    private QMUIRelativeLayout mRlOut;
    private QMUIRelativeLayout mRlSure;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_system_notice, container, false);
        unbinder = ButterKnife.bind(this,mView);
        initData();
        return mView;
    }

    private void initData() {
        mNoticeBean = new ArrayList<>();
        // The shared instance gets a new list and view each time it is shown, so its adapter is
        // made again for them.
        mFirstNoticeAdapter = null;
        getDataList(REFRESH);
    }

    /**
     * 保存最新消息id并刷新
     */
    public void setRefresh() {
        // Keeps the id of the newest message, the first row, under friendLastNum before reloading.
        // With no rows nothing is stored.
        if (mNoticeBean.size() != 0) {
            SPStaticUtils.put("friendLastNum",Integer.valueOf(mNoticeBean.get(0).getId()));
        }
        page = 1;
        getDataList(REFRESH);
        // The refresh indicator is closed at once, not when the reply arrives.
        mSmartRefresh.finishRefresh();
    }

    /**
     * 重新获取第一页数据
     */
    public void setData() {
        // Like setRefresh, but stores no id and leaves the refresh indicator alone.
        page = 1;
        getDataList(REFRESH);
    }

    /**
     * 请求数据进行页面添加
     */
    public void getDataList(String tag) {
        // type is fixed at 1, and page is read from the field when the call is made, so callers
        // set page first.
        Map<String, String> map = new ArrayMap<>();
        map.put("type","1");
        map.put("page",page + "");
        NetRequestUtil.netSuccessRequest(getBaseActivity(), map, "/v1/notice/getList", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String componentData) {
                // The views are unbound when the screen is left before the reply.
                if (mSmartRefresh == null) {
                    return;
                }
                // A refresh clears the list only when the reply comes, so the old rows stay
                // visible until then.
                if (REFRESH.equals(tag)) {
                    mNoticeBean.clear();
                }
                ArrayList<NoticeBean> list = DataAnalysisUtil.jsonToArrayList(componentData, NoticeBean.class);
                mNoticeBean.addAll(list);
                //判断当前的数据是否为空，空显示数据为空的视图
                if (mNoticeBean.size() == 0) {
                    // A load-more that returns nothing keeps the earlier rows, so the empty view
                    // appears only when the whole list ends up empty, as after an empty refresh.
                    mLlEmpty.setVisibility(View.VISIBLE);
                    mSmartRefresh.setVisibility(View.GONE);
                    mTvEmptyContent.setText("您目前没有好友消息~");
                } else {
                    //通知好友消息数量
                    EventBus.getDefault().post(new FriendMessageNumEvent(mNoticeBean.size() + "", mNoticeBean.get(0).getId()));
                    // The count just posted is every row loaded so far across pages: 10 rows from
                    // page 1 plus 10 from page 2 post "20".
                    mSmartRefresh.setVisibility(View.VISIBLE);
                    mLlEmpty.setVisibility(View.GONE);
                    // initRv either builds the adapter for this view or only notifies it.
                    initRv();
                }
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initRv() {
        // The adapter is built once per view, after the first non-empty reply. The refresh and
        // load-more listeners are attached at that same moment, so they exist only from then on.
        if (mFirstNoticeAdapter == null) {
            mFirstNoticeAdapter = new FirstNoticeAdapter(R.layout.item_notice,mNoticeBean);
            mRvNotice.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
            mRvNotice.setAdapter(mFirstNoticeAdapter);
            mFirstNoticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                }
            });
            //监听rv内部组件的点击事件
            mFirstNoticeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    //根据id判断点击的是哪个按钮
                    int viewId = view.getId();
                    // Confirm opens a dialog whose two buttons send the audit. The cancel button
                    // rejects at once without a dialog.
                    if (viewId == R.id.tv_confirm) {
                        //同意
                        //初始化弹窗
                        View dialogView = LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_audit_watch_apply_dialog,null);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
                        builder.setView(dialogView);
                        //创建一个dialog
                        dialog = builder.create();
                        mRlOut = dialogView.findViewById(R.id.rl_out);
                        mRlSure = dialogView.findViewById(R.id.rl_sure);
                        //离开点击的方法
                        mRlOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position is the row that was tapped when the dialog opened. The
                                // row is looked up in mNoticeBean again when this button is
                                // pressed, and it changes without waiting for the request's reply.
                                auditWatchApply(mNoticeBean.get(position).getWatchId(),2);
                                //暂时改变消息的状态为拒绝
                                mNoticeBean.get(position).setWatchStatus(3);
                                mFirstNoticeAdapter.notifyDataSetChanged();
                                //隐藏弹窗
                                dialog.dismiss();
                            }
                        });
                        //确定点击的方法
                        mRlSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Server status 1 pairs with local watchStatus 4 for an approval,
                                // just as status 2 pairs with 3 for a rejection.
                                auditWatchApply(mNoticeBean.get(position).getWatchId(),1);
                                //暂时改变消息的状态为同意状态
                                mNoticeBean.get(position).setWatchStatus(4);
                                mFirstNoticeAdapter.notifyDataSetChanged();
                                //隐藏弹窗
                                dialog.dismiss();
                            }
                        });
                        //显示弹窗
                        dialog.show();
                    } else if (viewId == R.id.tv_cancel) {
                        //拒绝
                        auditWatchApply(mNoticeBean.get(position).getWatchId(),2);
                        //暂时改变消息的状态为拒绝
                        mNoticeBean.get(position).setWatchStatus(3);
                        mFirstNoticeAdapter.notifyDataSetChanged();
                    }
                }
            });
            //设置刷新
            mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    page = 1;
                    getDataList(REFRESH);
                    mSmartRefresh.finishRefresh();
                }
            });
            //设置加载更多
            mSmartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshLayout) {
                    // page is raised before the request and stays raised whatever the reply holds,
                    // so the next load-more asks for the page after it.
                    page++;
                    getDataList(LOAD_MORE);
                    mSmartRefresh.finishLoadmore();
                }
            });
        } else {
            mFirstNoticeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 审核关注申请
     */
    private void auditWatchApply(int watchId,int status) {
        // The success reply is not read. Callers update the row themselves.
        Map<String, String> map = new ArrayMap<>();
        map.put("watchId",watchId + "");
        map.put("status",status + "");
        NetRequestUtil.netSuccessRequest(getBaseActivity(), map, "/v1/watch/auditWatchApply", new NetSuccessResultCallback() {
            @Override
            public void onSuccess(String componentData) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views back to null, which the check in onSuccess relies on.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The next screen gets a new instance, and this one, its view and activity are let go.
        sFragment = null;
    }

    /**
     * 单例
     */
    public static synchronized FriendMessageFragment newInstance() {
        // synchronized, so two callers cannot each create an instance while sFragment is null.
        if (sFragment == null) {
            sFragment = new FriendMessageFragment();
        }
        return sFragment;
    }
}
