// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview): one wheel per shown field of year, month,
// day, hour, minute, second (years within the range), starting at the set date; fields not shown keep that date's values.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Calendar date;
    private final int[] min = {1900, 0, 1, 0, 0, 0};
    private final int[] max = {2100, 11, 31, 23, 59, 59};
    private final WheelView[] fieldWheels = new WheelView[6];

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        // Only the range's years are used here. The library also limits months and days at both
        // ends of the range.
        if (options.startDate != null) min[0] = options.startDate.get(Calendar.YEAR);
        if (options.endDate != null) max[0] = options.endDate.get(Calendar.YEAR);
        for (int f = 0; f < 6; f++) {
            if (!options.type[f]) continue;
            ArrayList<String> items = new ArrayList<>();
            for (int v = min[f]; v <= max[f]; v++) items.add((f == 1 ? v + 1 : v) + options.labels[f]);
            int current = Math.max(0, Math.min(date.get(FIELDS[f]), max[f]) - min[f]);
            fieldWheels[f] = addWheel(items, current, options.cyclic1);
        }
    }

    @Override
    protected void returnData(View v) {
        Calendar picked = (Calendar) date.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        for (int f = 0; f < 6; f++) {
            if (f != 2 && fieldWheels[f] != null) picked.set(FIELDS[f], min[f] + fieldWheels[f].getCurrentItem());
        }
        int day = fieldWheels[2] != null ? 1 + fieldWheels[2].getCurrentItem() : date.get(Calendar.DAY_OF_MONTH);
        // Days always run from 1 to 31 here and are clamped on return, while the library's day
        // wheel follows the chosen month's length.
        picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(picked.getTime(), v);
    }
}
