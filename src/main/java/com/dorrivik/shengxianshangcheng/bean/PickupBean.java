/*
 * Holds one page of pickup points and shows them in a RecyclerView. The outer bean carries
 * totalPage and the list, and each DataListBean is one pickup point. DataListAdapter, an inner
 * class that needs an enclosing bean instance, binds the title, address, phone and distance into
 * the given row layout and reports row taps through DataListCallback. City and coordinates are
 * carried but the adapter does not show them.
 */
package com.dorrivik.shengxianshangcheng.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.http.BaseBean;

import java.util.ArrayList;

/**
 * 自提点（按距离排序，分页）
 */
public class PickupBean extends BaseBean {

    /**
     * The page count is a string, so any paging comparison needs parsing by the caller.
     */
    private String totalPage;
    private ArrayList<DataListBean> dataList;

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public class DataListBean {

        private String pickupId;//自提点id（即门店storeId）
        private String title;
        private String city;
        private String address;
        private String phone;
        private String lon;//经度
        private String lat;//纬度
        private String distance;//距离（km）

        public String getPickupId() {
            return pickupId;
        }

        public void setPickupId(String pickupId) {
            this.pickupId = pickupId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }

    public interface DataListCallback {
        void onClick(int position);
    }

    /**
     * Keeps the caller's list reference, so changes to that list appear once the caller notifies
     * the adapter.
     */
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
            // Inflated with attachToRoot false because RecyclerView adds the item view itself.
            return new ViewHolder(LayoutInflater.from(context).inflate(layout_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            // Each bind writes all four texts, using "" for empty values, so a recycled holder
            // never shows the previous pickup point.
            DataListBean bean = dataListBeanArrayList.get(position);
            holder.tv_title.setText(TextUtils.isEmpty(bean.getTitle()) ? "" : bean.getTitle());
            holder.tv_address.setText(TextUtils.isEmpty(bean.getAddress()) ? "" : bean.getAddress());
            holder.tv_phone.setText(TextUtils.isEmpty(bean.getPhone()) ? "" : bean.getPhone());
            // A distance of "1.5" shows as "1.5km"; a missing distance leaves the field blank.
            holder.tv_distance.setText(TextUtils.isEmpty(bean.getDistance()) ? "" : bean.getDistance() + "km");
            // The listener is reattached on each bind and reports the position from that bind. A
            // null callback ignores taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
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
            TextView tv_title;
            TextView tv_address;
            TextView tv_phone;
            TextView tv_distance;

            /**
             * Child views are looked up once per holder, when RecyclerView creates it.
             */
            ViewHolder(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_address = itemView.findViewById(R.id.tv_address);
                tv_phone = itemView.findViewById(R.id.tv_phone);
                tv_distance = itemView.findViewById(R.id.tv_distance);
            }
        }
    }
}
