// Stand-in for the city picker's CityPickerView (com.lljjcoder): three linked wheels (province, city, district) over a
// small built-in table of places, shown in an Android-PickerView stand-in dialog.
package com.lljjcoder.style.citypickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView {
    // province:city=district,district;city=...|province:...
    private static final String PLACES = "北京市:北京市=东城区,西城区,朝阳区,海淀区,丰台区"
            + "|上海市:上海市=黄浦区,徐汇区,静安区,浦东新区"
            + "|河南省:郑州市=金水区,二七区,中原区,管城回族区,惠济区;洛阳市=西工区,老城区,涧西区;开封市=龙亭区,鼓楼区"
            + "|广东省:广州市=越秀区,天河区,海珠区;深圳市=福田区,南山区,罗湖区"
            + "|浙江省:杭州市=上城区,西湖区,滨江区;宁波市=海曙区,鄞州区"
            + "|湖北省:武汉市=江岸区,武昌区,洪山区;宜昌市=西陵区,伍家岗区";

    private Context context;
    private CityConfig config = new CityConfig();
    private OnCityItemClickListener listener;

    /**
     * The library's init also loads the place data from its assets. Here it only keeps the
     * context, and the small table is parsed again on each showCityPicker.
     */
    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        final List<ProvinceBean> provinces = new ArrayList<>();
        final List<List<CityBean>> cities = new ArrayList<>();
        final List<List<List<DistrictBean>>> districts = new ArrayList<>();
        int p1 = 0, p2 = 0, p3 = 0;
        for (String province : PLACES.split("\\|")) {
            String[] provinceParts = province.split(":");
            if (provinceParts[0].equals(config.province)) p1 = provinces.size();
            provinces.add(new ProvinceBean(provinceParts[0]));
            List<CityBean> cityList = new ArrayList<>();
            List<List<DistrictBean>> districtLists = new ArrayList<>();
            for (String city : provinceParts[1].split(";")) {
                String[] cityParts = city.split("=");
                if (cityParts[0].equals(config.city) && provinceParts[0].equals(config.province)) p2 = cityList.size();
                cityList.add(new CityBean(cityParts[0]));
                List<DistrictBean> districtList = new ArrayList<>();
                for (String district : cityParts[1].split(",")) {
                    if (district.equals(config.district) && cityParts[0].equals(config.city)) p3 = districtList.size();
                    districtList.add(new DistrictBean(district));
                }
                districtLists.add(districtList);
            }
            cities.add(cityList);
            districts.add(districtLists);
        }
        OptionsPickerView picker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (listener != null) {
                    listener.onSelected(provinces.get(options1), cities.get(options1).get(options2), districts.get(options1).get(options2).get(options3));
                }
            }
        }).setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onCancel();
            }
        }).setTitleText(config.title).setCancelText(config.cancelText).setSubmitText(config.confirmText)
                .setSelectOptions(p1, p2, p3).build();
        picker.setPicker(provinces, cities, districts);
        picker.show();
    }
}
