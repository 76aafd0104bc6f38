package com.bridario.billing;

/**
 * Billing stand-in: no payment SDK is named and a payment service is not rebuilt. Every payment is
 * answered unpaid; only a test's own call to setPaidForTest may make it answer paid.
 */
public class BillingStandIn {

    private static boolean paid;

    public interface PayCallback {
        void onResult(boolean paid, String message);
    }

    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public static void pay(String goodsId, PayCallback callback) {
        callback.onResult(paid, paid ? "支付成功" : "商品" + goodsId + "未支付");
    }
}
