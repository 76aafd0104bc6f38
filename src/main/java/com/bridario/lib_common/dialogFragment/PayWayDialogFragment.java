/*
 * Shows a payment confirmation. initView reads the arguments "goodsId" and "data" and looks the
 * goods up in the parsed list to show its name and price. onConfirm hands the id to
 * BillingStandIn.pay, whose callback dismisses the dialog either way, then posts
 * CloseActivityEvent on success or toasts the message on failure.
 */
package com.bridario.lib_common.dialogFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.bridario.billing.BillingStandIn;
import com.bridario.lib_common.R;
import com.bridario.lib_common.bean.GoodsAndPayInfo;
import com.bridario.lib_common.bean.VIPAndDiamondInfo;
import com.bridario.lib_common.event.CloseActivityEvent;
import com.bridario.lib_common.netRequestUtil.DataAnalysisUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Pays for the goods "goodsId" of the goods list "data"; a paid answer closes the buy-VIP screen.
 */
public class PayWayDialogFragment extends BaseDialogFragment {

    private String mGoodsId;

    @Override
    protected void initView() {
        // The id must be present, since the lookup below calls equals on it.
        mGoodsId = getArguments().getString("goodsId");
        GoodsAndPayInfo info = DataAnalysisUtil.jsonToBean(getArguments().getString("data"), GoodsAndPayInfo.class);
        setText(R.id.tv_title, "确认支付");
        if (info != null) {
            for (VIPAndDiamondInfo goods : info.getGoods()) {
                // Ids are compared as strings. With no match, or when data fails to parse and
                // jsonToBean gives null, the content text keeps its layout default. If several
                // goods match, the last one wins.
                if (mGoodsId.equals("" + goods.getId())) {
                    setText(R.id.tv_content, goods.getName() + "  ￥" + goods.getRealAmount());
                }
            }
        }
        setText(R.id.tv_confirm, "立即支付");
    }

    @Override
    protected void onConfirm() {
        BillingStandIn.pay(mGoodsId, (paid, message) -> {
            dismiss();
            if (paid) {
                EventBus.getDefault().post(new CloseActivityEvent());
            } else {
                ToastUtils.showLong(message);
            }
        });
    }
}
