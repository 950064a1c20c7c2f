// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview): up to three linked wheels of options;
// the second and third lists follow the item picked on the wheel before.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private List<?> items1;
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;
    private WheelView wheel1, wheel2, wheel3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items, List<? extends List<? extends List<?>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        wheels.removeAllViews();
        wheel1 = addWheel(items1, options.option1, options.cyclic1);
        wheel2 = items2 == null ? null : addWheel(null, 0, options.cyclic2);
        wheel3 = items3 == null ? null : addWheel(null, 0, options.cyclic3);
        link(options.option2, options.option3);
        WheelView.OnItemSelectedListener changed = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                link(-1, -1);
                if (options.optionsSelectChangeListener != null) {
                    options.optionsSelectChangeListener.onOptionsSelectChanged(index(wheel1), index(wheel2), index(wheel3));
                }
            }
        };
        wheel1.setOnItemSelectedListener(changed);
        if (wheel2 != null) wheel2.setOnItemSelectedListener(changed);
        if (wheel3 != null) wheel3.setOnItemSelectedListener(changed);
    }

    // Refills the second and third wheels for the items above them; -1 keeps the current index where it still fits.
    private void link(int option2, int option3) {
        if (wheel2 != null) {
            int keep = option2 >= 0 ? option2 : wheel2.getCurrentItem();
            wheel2.setItems(child(items2, index(wheel1)));
            wheel2.setValue(Math.min(keep, wheel2.getItemsCount() - 1));
        }
        if (wheel3 != null) {
            List<?> cities = child(items3, index(wheel1));
            int keep = option3 >= 0 ? option3 : wheel3.getCurrentItem();
            wheel3.setItems(cities == null ? null : child((List<? extends List<?>>) cities, index(wheel2)));
            wheel3.setValue(Math.min(keep, wheel3.getItemsCount() - 1));
        }
    }

    private static List<?> child(List<? extends List<?>> lists, int index) {
        return lists != null && index < lists.size() ? lists.get(index) : null;
    }

    private static int index(WheelView wheel) {
        return wheel == null ? 0 : wheel.getCurrentItem();
    }

    @Override
    protected void returnData(View v) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(index(wheel1), index(wheel2), index(wheel3), v);
        }
    }
}
