/*
 * Holds the list of VIP goods and the user's VIP expiry as sent by the server.
 */
package com.bridario.lib_common.bean;

import java.util.List;

/**
 * The VIP goods and the user's VIP expiry.
 */
public class GoodsAndPayInfo {

    /**
     * Each item is a VIPAndDiamondInfo. The list is null when the reply has none.
     */
    private List<VIPAndDiamondInfo> goods;
    private String vipLimitTime;

    public List<VIPAndDiamondInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<VIPAndDiamondInfo> goods) {
        this.goods = goods;
    }

    public String getVipLimitTime() {
        return vipLimitTime;
    }

    public void setVipLimitTime(String vipLimitTime) {
        this.vipLimitTime = vipLimitTime;
    }
}
