// Stand-in for WheelView (com.contrarywind.view): a wheel of text items (a NumberPicker); setCurrentItem reports the
// change to the item listener as a scroll would.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {
    private OnItemSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (listener != null) listener.onItemSelected(newVal);
            }
        });
    }

    public void setItems(List<?> items) {
        String[] values = new String[Math.max(1, items == null ? 0 : items.size())];
        for (int i = 0; i < values.length; i++) values[i] = items == null || items.isEmpty() ? "" : String.valueOf(items.get(i));
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    /**
     * Empty or null items still leave one blank item, so this gives 1, not the library's 0.
     */
    public int getItemsCount() {
        return getMaxValue() + 1;
    }

    /**
     * Unlike the library's WheelView, whose setCurrentItem only redraws, this calls the item
     * listener when the index changes.
     */
    public void setCurrentItem(int index) {
        int old = getValue();
        setValue(index);
        if (getValue() != old && listener != null) listener.onItemSelected(getValue());
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public enum DividerType {
        FILL
    }
}
