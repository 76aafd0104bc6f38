/*
 * Fills one row of a VIP plan list from a VIPAndDiamondInfo item: name, real price with a currency
 * prefix, per-day price with a unit suffix, description and an optional tag. It then picks the row
 * background by whether the item is the default plan. The adapter base calls convert each time a
 * row is bound or recycled.
 */
package com.bridario.module_first.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.bridario.lib_common.bean.VIPAndDiamondInfo;
import com.bridario.module_first.R;

import java.util.List;

public class FirstBuyVipAdapter extends BaseQuickAdapter<VIPAndDiamondInfo, BaseViewHolder> {

    /**
     * These fields are reassigned on every convert call, so they point at the views of whichever
     * row was bound last.
     */
    private QMUIRelativeLayout mRlVip;
    private TextView mTvVipName;
    private TextView mTvVipRealPrice;
    private TextView mTvVipPerDayPrice;
    private TextView mTvVipDesc;
    private TextView mTvVipTag;
    private ImageView mImgVipMask;


    /**
     * mContext is set here so that convert can resolve the row background drawables.
     */
    public FirstBuyVipAdapter(Context context, int layoutResId, @Nullable List<VIPAndDiamondInfo> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPAndDiamondInfo item) {
        mTvVipName = helper.getView(R.id.tv_vip_name);
        mTvVipName.setText(item.getName());
        mTvVipRealPrice = helper.getView(R.id.tv_vip_real_price);
        mTvVipRealPrice.setText("￥" + item.getRealAmount());
        mTvVipPerDayPrice = helper.getView(R.id.tv_vip_per_day_price);
        mTvVipPerDayPrice.setText(item.getPricePerDay() + "元/天");
        mTvVipDesc = helper.getView(R.id.tv_vip_desc);
        mTvVipDesc.setText(item.getDescri());
        mTvVipTag = helper.getView(R.id.tv_vip_tag);
        // A null or empty tag is hidden with INVISIBLE, which keeps the tag's space in the layout.
        if (TextUtils.isEmpty(item.getTag())) {
            mTvVipTag.setVisibility(View.INVISIBLE);
        } else {
            mTvVipTag.setVisibility(View.VISIBLE);
            mTvVipTag.setText(item.getTag());
        }


        mRlVip = helper.getView(R.id.rl_vip);
        mImgVipMask = helper.getView(R.id.img_vip_mask);
        // Only an isDefault value of exactly 1 gets the selected background; any other value gets
        // the normal one.
        if (item.getIsDefault() == 1) {
            mRlVip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_first_vip_item_selected));
        } else {
            mRlVip.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_first_vip_item_normal));
        }


    }
}
