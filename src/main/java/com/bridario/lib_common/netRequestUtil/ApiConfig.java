package com.bridario.lib_common.netRequestUtil;

/**
 * Server addresses. The API server is the setting "api.base" (by default the API server replacement
 * on this machine), uploaded files are served from the setting "storage.base".
 */
public class ApiConfig {

    public static final String BaseUrl = System.getProperty("api.base", "http://localhost:18089");
    public static final String StorageUrl = System.getProperty("storage.base", BaseUrl + "/files");

    public static final String UserAgreementUrl = BaseUrl + "/page/user_agreement.html";
    public static final String PrivacyAgreementUrl = BaseUrl + "/page/privacy_agreement.html";
    public static final String ServicePageUrl = BaseUrl + "/page/service.html";
    public static final String GuidanceUrl = BaseUrl + "/page/guidance.html";
    public static final String HelpAndFeedbackUrl = BaseUrl + "/page/help.html";

    // 联通统一认证服务条款
    public static final String UnicomAuthAgreementUrl = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
}
