/*
 * Shows a centered popup that lists bag choices through a MyListView backed by a
 * BagBean.DataListAdapter the caller builds, plus a separate "none" option. Tapping a row
 * dismisses the popup and reports that row's position through Callback.onSelect. Tapping tv_none
 * dismisses it and calls onNone. The popup keeps no selection state, so the caller maps the
 * position back to its own data.
 */
package com.dorrivik.shengxianshangcheng.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.bean.BagBean;

//自定义布袋弹窗
public class SelectBagView extends CenterPopupView {

    private Context context;
    private BagBean.DataListAdapter dataListAdapter;
    private int layout;
    private Callback callback;

    /**
     * The caller creates and fills the adapter, and this popup only attaches it, so the positions
     * it reports index into that adapter.
     */
    public SelectBagView(@NonNull Context context, BagBean.DataListAdapter dataListAdapter, int layout, Callback callback) {
        super(context);
        this.context = context;
        this.dataListAdapter = dataListAdapter;
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return layout;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        MyListView lv_bag = findViewById(R.id.lv_bag);
        if (lv_bag != null) {
            // Attached in onCreate because lv_bag exists only once the layout given by layout has
            // been inflated.
            lv_bag.setAdapter(dataListAdapter);
            lv_bag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dismiss();
                    if (callback != null) {
                        // position is the adapter index, so tapping the third row reports 2.
                        callback.onSelect(position);
                    }
                }
            });
        }

        TextView tv_none = findViewById(R.id.tv_none);
        if (tv_none != null) {
            tv_none.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (callback != null) {
                        // Gives an explicit no-bag answer, separate from onSelect, so the caller
                        // can tell the two choices apart.
                        callback.onNone();
                    }
                }
            });
        }
    }

    public interface Callback {
        void onSelect(int position);

        void onNone();
    }

}
