/*
 * Holds the flash-sale time slots and shows them as a RecyclerView of selectable tabs. Each
 * DataListBean is one slot with a start time, a status code and a local isSelected flag.
 * DataListAdapter, an inner class that needs an enclosing bean instance, turns the code into a
 * label, mirrors isSelected onto the tab views and reports taps through DataListCallback. The
 * adapter never changes isSelected itself, so moving the highlight means updating the beans and
 * refreshing the adapter.
 */
package com.dorrivik.shengxianshangcheng.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.http.BaseBean;

import java.util.ArrayList;

/**
 * 限时秒杀时间段
 */
public class PurchaseTimeBean extends BaseBean {

    private ArrayList<DataListBean> dataList;

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public class DataListBean {

        private String id;
        private String time;//开始时间，如 08:00
        private String status;//1已结束 2抢购中 3即将开始
        /**
         * Defaults to false, so no slot is highlighted until a caller sets one.
         */
        private boolean isSelected;//本地选中状态

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    public interface DataListCallback {
        void onClick(int position);
    }

    public class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.ViewHolder> {

        private Context context;
        private int layout_item;
        private ArrayList<DataListBean> dataListBeanArrayList;
        private DataListCallback dataListCallback;

        public DataListAdapter(Context context, int layout_item, ArrayList<DataListBean> dataListBeanArrayList, DataListCallback dataListCallback) {
            this.context = context;
            this.layout_item = layout_item;
            this.dataListBeanArrayList = dataListBeanArrayList;
            this.dataListCallback = dataListCallback;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(layout_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            DataListBean bean = dataListBeanArrayList.get(position);
            holder.tv_time.setText(TextUtils.isEmpty(bean.getTime()) ? "" : bean.getTime());
            String status = bean.getStatus();
            // Only "1" and "2" are matched. "3", null and any other code all show the upcoming
            // label.
            if ("1".equals(status)) {
                holder.tv_status.setText("已结束");
            } else if ("2".equals(status)) {
                holder.tv_status.setText("抢购中");
            } else {
                holder.tv_status.setText("即将开始");
            }
            // The selected state goes to the container and both texts so that state-list drawables
            // or colour selectors in the layout can style the chosen slot. It is set on every
            // bind, so a recycled holder does not keep a stale highlight.
            holder.ll_time.setSelected(bean.isSelected());
            holder.tv_time.setSelected(bean.isSelected());
            holder.tv_status.setSelected(bean.isSelected());
            // Only the container is clickable here. The listener carries the position from this
            // bind and skips taps when the callback is null.
            holder.ll_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataListCallback != null) {
                        dataListCallback.onClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The list given to the constructor must not be null.
            return dataListBeanArrayList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_time;
            TextView tv_time;
            TextView tv_status;

            ViewHolder(View itemView) {
                super(itemView);
                ll_time = itemView.findViewById(R.id.ll_time);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_status = itemView.findViewById(R.id.tv_status);
            }
        }
    }
}
