// Stand-in for the city picker's CityConfig (com.lljjcoder): title, button texts and the first shown province, city
// and district; looks-only settings are accepted and left out.
package com.lljjcoder.citywheel;

public class CityConfig {
    public String title = "";
    public String confirmText = "确定";
    public String cancelText = "取消";
    public String province, city, district;

    public enum WheelType {
        PRO_CITY_DIS
    }

    public static class Builder {
        private final CityConfig config = new CityConfig();

        public Builder title(String title) { config.title = title; return this; }
        public Builder confirmText(String text) { config.confirmText = text; return this; }
        public Builder cancelText(String text) { config.cancelText = text; return this; }
        public Builder province(String province) { config.province = province; return this; }
        public Builder city(String city) { config.city = city; return this; }
        public Builder district(String district) { config.district = district; return this; }
        public Builder titleTextSize(int size) { return this; }
        public Builder titleTextColor(String color) { return this; }
        public Builder titleBackgroundColor(String color) { return this; }
        public Builder confirTextColor(String color) { return this; }
        public Builder confirmTextSize(int size) { return this; }
        public Builder cancelTextColor(String color) { return this; }
        public Builder cancelTextSize(int size) { return this; }
        public Builder showBackground(boolean show) { return this; }
        /**
         * Accepted and ignored here, though in the library this is not a looks setting: it changes
         * which provinces are listed. This stub's list stays the built-in table in CityPickerView.
         */
        public Builder setShowGAT(boolean show) { return this; }
        public Builder setCityWheelType(WheelType type) { return this; }
        public Builder visibleItemsCount(int count) { return this; }
        public Builder provinceCyclic(boolean cyclic) { return this; }
        public Builder cityCyclic(boolean cyclic) { return this; }
        public Builder districtCyclic(boolean cyclic) { return this; }
        public Builder drawShadows(boolean draw) { return this; }
        public Builder setLineColor(String color) { return this; }
        public Builder setLineHeigh(int height) { return this; }

        public CityConfig build() {
            return config;
        }
    }
}
