package com.geetest.onelogin.config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the carrier one-click login SDK (a sign-in service, not rebuilt): the authorisation page's look, kept as given, one entry for
 * each setting.
 */
public class OneLoginThemeConfig {

    private final Map<String, List<Object>> settings;

    private OneLoginThemeConfig(Map<String, List<Object>> settings) {
        this.settings = settings;
    }

    public static class Builder {

        private final Map<String, List<Object>> settings = new LinkedHashMap<>();

        /**
         * Each setter here only records its arguments under a name, and a second call to the same
         * setter replaces the earlier entry; nothing reads the map back, whereas the library's
         * builder keeps these values for the SDK to lay out its authorisation page.
         */
        private Builder keep(String name, Object... values) {
            settings.put(name, Arrays.asList(values));
            return this;
        }

        public Builder setStatusBar(int color, int navigationBarColor, boolean isLightColor) {
            return keep("statusBar", color, navigationBarColor, isLightColor);
        }

        public Builder setAuthNavReturnImgView(String imgPath, int width, int height, boolean hidden, int offsetX) {
            return keep("authNavReturnImgView", imgPath, width, height, hidden, offsetX);
        }

        public Builder setAuthNavTextView(String text, int color, int size, boolean isBold, String webTitle, int webColor, int webSize) {
            return keep("authNavTextView", text, color, size, isBold, webTitle, webColor, webSize);
        }

        public Builder setLogoImgView(String imgPath, int width, int height, boolean hidden, int offsetY, int offsetBottomY, int offsetX) {
            return keep("logoImgView", imgPath, width, height, hidden, offsetY, offsetBottomY, offsetX);
        }

        public Builder setNumberView(int color, int size, int offsetY, int offsetBottomY, int offsetX) {
            return keep("numberView", color, size, offsetY, offsetBottomY, offsetX);
        }

        public Builder setSwitchView(String text, int color, int size, boolean hidden, int offsetY, int offsetBottomY, int offsetX) {
            return keep("switchView", text, color, size, hidden, offsetY, offsetBottomY, offsetX);
        }

        public Builder setSwitchViewLayout(String imgPath, int width, int height) {
            return keep("switchViewLayout", imgPath, width, height);
        }

        public Builder setLogBtnLayout(String imgPath, int width, int height, int offsetY, int offsetBottomY, int offsetX) {
            return keep("logBtnLayout", imgPath, width, height, offsetY, offsetBottomY, offsetX);
        }

        public Builder setLogBtnTextView(String text, int color, int size) {
            return keep("logBtnTextView", text, color, size);
        }

        public Builder setPrivacyLayout(int width, int offsetY, int offsetBottomY, int offsetX, boolean isTextCenter) {
            return keep("privacyLayout", width, offsetY, offsetBottomY, offsetX, isTextCenter);
        }

        public Builder setPrivacyTextView(String textLogin, String textAnd1, String textAnd2, String textEnd) {
            return keep("privacyTextView", textLogin, textAnd1, textAnd2, textEnd);
        }

        public Builder setPrivacyClauseText(String name1, String url1, String name2, String url2, String name3, String url3) {
            return keep("privacyClauseText", name1, url1, name2, url2, name3, url3);
        }

        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int size) {
            return keep("privacyClauseView", baseColor, clauseColor, size);
        }

        public Builder setSloganView(int color, int size, int offsetY, int offsetBottomY, int offsetX) {
            return keep("sloganView", color, size, offsetY, offsetBottomY, offsetX);
        }

        public Builder setPrivacyCheckBox(String uncheckedImgPath, String checkedImgPath, boolean isChecked, int width, int height) {
            return keep("privacyCheckBox", uncheckedImgPath, checkedImgPath, isChecked, width, height);
        }

        public OneLoginThemeConfig build() {
            return new OneLoginThemeConfig(new LinkedHashMap<>(settings));
        }
    }
}
