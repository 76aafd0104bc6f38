/*
 * Binds rows of a person list in which an item with a null remark name stands for an "add" tile
 * and any other item is a person card. Person cards follow the same rules as the home grid: the
 * name falls back to the phone number, and an empty online time shows offline. The address of
 * anyone but the signed-in user is masked with a blurred image while the isVip given at
 * construction is 0. Taps on the tracking button, the add tile and the info area go to the owner's
 * child click listener.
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

public class FirstMapAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder> {
    private Context mContext;
    private List<PersonListInfo> data;
    private int isVip;
    public FirstMapAdapter(int isVip, Context context, int layoutResId, @Nullable List<PersonListInfo> data) {
        super(layoutResId, data);
        this.data = data;
        mContext = context;
        this.isVip = isVip;
    }


    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo item) {
        // A null remark name is the add-tile marker and is checked before any equals call on it;
        // the add tile is shown and the info block removed from layout.
        if (item.getRemarkName() == null) {
            helper.setGone(R.id.ll_add, true);
            helper.setGone(R.id.ll_info, false);
        } else {
            helper.setGone(R.id.ll_info, true);
            helper.setGone(R.id.ll_add, false);
            if (item.getRemarkName().equals("")){
                helper.setText(R.id.tv_user_name, item.getPhone());
            }else {
                helper.setText(R.id.tv_user_name, item.getRemarkName());
            }
            // Empty online time means offline with a grey dot; otherwise the time text with a
            // green dot.
            if (item.getOnlineTime().equals("")) {
                helper.setText(R.id.tv_time, "离线");
                helper.getView(R.id.tv_state).setBackgroundResource(R.drawable.shape_grey_state);
            } else {
                helper.setText(R.id.tv_time, item.getOnlineTime());
                helper.getView(R.id.tv_state).setBackgroundResource(R.drawable.shape_green_state);

            }
            if (UserInfoManager.getUserId() == item.getUid()) {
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
                    // Decoded and blurred anew on each bind of a masked row.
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

        }

        // OnTime 在线时间 等于 ""  就意味着离线
            ImageloaderUtil.load(helper.getView(R.id.img_user_icon), item.getAvatar());
        // Registered on every row, add tiles included; a view set gone receives no taps, so each
        // row only reports the views it shows.
        helper.addOnClickListener(R.id.tv_trick);
        helper.addOnClickListener(R.id.ll_add);
        helper.addOnClickListener(R.id.ll_info);

    }


}
