/*
 * Binds one PersonListInfo row of the home grid. It picks text, state dots and buttons by two
 * things: whether the row is the signed-in user (uid equal to UserInfoManager.getUserId()), and
 * the isVip value fixed at construction. For other people, an isVip of 0 hides the real address
 * behind a fixed caption and a blurred image, and any other value shows it. Views registered in
 * convert report taps to the owner's OnItemChildClickListener, which decides what each tap does.
 */
package com.bridario.module_first.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bridario.lib_common.UserInfoManager;
import com.bridario.lib_common.bean.PersonListInfo;
import com.bridario.lib_common.util.FastBlurUtil;
import com.bridario.lib_common.util.ImageloaderUtil;
import com.bridario.module_first.R;

import java.util.List;

public class FirstHomeAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder> {
    private Context mContext;
    private List<PersonListInfo> data;
    /**
     * Copied once in the constructor, so a change in membership needs a new adapter instance; 0
     * masks the address of everyone but self.
     */
    private int isVip;

    public FirstHomeAdapter( int isVip,Context context, int layoutResId, @Nullable List<PersonListInfo> data) {
        super(layoutResId, data);
        this.data = data;
        mContext = context;
        this.isVip = isVip;
    }


    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo item) {
        // An empty remark name falls back to the phone number as the display name.
        if (item.getRemarkName().equals("")){
            helper.setText(R.id.tv_user_name, item.getPhone());
        }else {
            helper.setText(R.id.tv_user_name, item.getRemarkName());
        }

        // An empty online time counts as offline: offline caption with the grey dot, otherwise the
        // time text with the green dot.
        if (item.getOnlineTime().equals("")) {
            helper.setText(R.id.tv_time, "离线");
            helper.getView(R.id.tv_state).setBackgroundResource(R.drawable.shape_grey_state);
        } else {
            helper.setText(R.id.tv_time, item.getOnlineTime());
            helper.getView(R.id.tv_state).setBackgroundResource(R.drawable.shape_green_state);

        }
        if (UserInfoManager.getUserId() == item.getUid()) {
            // setGone takes a visible flag, so false removes the mosaic from layout and true shows
            // it.
            helper.setGone(R.id.iv_mosaic,false);
            if (item.getGeoDesc().equals("")){
                helper.setText(R.id.tv_address, "未知");
            }else {
                helper.setText(R.id.tv_address, item.getGeoDesc());
            }
        }else {
            if (isVip==0){
                helper.setGone(R.id.iv_mosaic,true);
                helper.setText(R.id.tv_address, "刚刚到达");

                // The placeholder drawable is decoded and blurred again on every bind, then shown
                // cropped to fill over the address area.
                Bitmap bitmap=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_address_slur_icon);
                Bitmap overlay = FastBlurUtil.toBlur(bitmap, 10);
                ((ImageView)helper.getView(R.id.iv_mosaic) ).setScaleType(ImageView.ScaleType.CENTER_CROP);
                ((ImageView)helper.getView(R.id.iv_mosaic) ).setImageBitmap(overlay);
            }else {
                helper.setGone(R.id.iv_mosaic,false);
                if (item.getGeoDesc().equals("")){
                    helper.setText(R.id.tv_address, "未知");
                }else {
                    helper.setText(R.id.tv_address, item.getGeoDesc());
                }
            }

        }

        // OnTime 在线时间 等于 ""  就意味着离线

        if (UserInfoManager.getUserId() == item.getUid()) {
            // Own row shows the tracking button and hides the address reminder and settings
            // buttons; other rows get the reverse, so those two buttons only ever appear for
            // people other than self.
            helper.setGone(R.id.tv_trick, true);
            helper.setGone(R.id.tv_address_remind, false);
            helper.setGone(R.id.tv_setting,false);
        } else {
            helper.setGone(R.id.tv_trick, false);
            helper.setGone(R.id.tv_address_remind, true);
            helper.setGone(R.id.tv_setting, true);

        }
        ImageloaderUtil.load(helper.getView(R.id.img_user_icon), item.getAvatar());

        helper.addOnClickListener(R.id.tv_address_remind);
        helper.addOnClickListener(R.id.tv_trick);
        helper.addOnClickListener(R.id.tv_setting);
        helper.addOnClickListener(R.id.ll_info);
        helper.addOnClickListener(R.id.tv_trick);

    }


}
