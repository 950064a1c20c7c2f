/*
 * Holds a list of delivery addresses as dataList, plus the row adapter and callback used to show
 * it. DataListBean and DataListAdapter are non-static inner classes, so each instance keeps a
 * reference to its AddressBean and must be created through one, as in bean.new
 * DataListAdapter(...). The adapter draws each DataListBean into a row and reports taps to a
 * DataListCallback by position. The host looks that position up in the same list it gave the
 * adapter.
 */
package com.dorrivik.shengxianshangcheng.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.http.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收货地址列表（getAddressList）。地址项可放入Intent/Bundle，所以外层也可序列化
 */
public class AddressBean extends BaseBean implements Serializable {

    /**
     * Null until set. DataListAdapter calls size() on its list, so a null list must not be handed
     * to it.
     */
    private ArrayList<DataListBean> dataList;

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Serializing one of these also writes its enclosing AddressBean, including the whole
     * dataList, because the hidden reference to the outer instance is a serialized field.
     */
    public class DataListBean implements Serializable {

        private String id;
        private String name;
        private String phone;
        private String province_city_town;
        private String address;
        /**
         * Only the exact string "1" marks the default address in getView. Null or any other value
         * hides the tag.
         */
        private String isdefault;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince_city_town() {
            return province_city_town;
        }

        public void setProvince_city_town(String province_city_town) {
            this.province_city_town = province_city_town;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getIsdefault() {
            return isdefault;
        }

        public void setIsdefault(String isdefault) {
            this.isdefault = isdefault;
        }
    }

    /**
     * Keeps its own reference to the list given to ArrayAdapter, so getCount and getItem follow
     * edits to that list after notifyDataSetChanged.
     */
    public class DataListAdapter extends ArrayAdapter<DataListBean> {
        private int layout_item;
        private Context context;
        private ArrayList<DataListBean> dataList;
        private DataListCallback dataListCallback;

        public DataListAdapter(Context context, int resourceId, ArrayList<DataListBean> dataList, DataListCallback dataListCallback) {
            super(context, resourceId, dataList);
            this.context = context;
            this.layout_item = resourceId;
            this.dataList = dataList;
            this.dataListCallback = dataListCallback;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public DataListBean getItem(int position) {
            return dataList.get(position);
        }

        /**
         * position is final so the click listeners below can capture it.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DataListBean item = getItem(position);
            ViewHolder viewHolder;
            // The layout is inflated and the six child views cached only for a new row. A recycled
            // row gets its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.ll_address = convertView.findViewById(R.id.ll_address);
                viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
                viewHolder.tv_phone = convertView.findViewById(R.id.tv_phone);
                viewHolder.tv_address = convertView.findViewById(R.id.tv_address);
                viewHolder.tv_default = convertView.findViewById(R.id.tv_default);
                viewHolder.tv_edit = convertView.findViewById(R.id.tv_edit);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            viewHolder.tv_phone.setText(TextUtils.isEmpty(item.getPhone()) ? "" : item.getPhone());
            // For example, province_city_town "X" and address "Y" give "X Y". An empty area leaves
            // just the address with no leading space, and if both are empty the line is empty.
            String area = TextUtils.isEmpty(item.getProvince_city_town()) ? "" : item.getProvince_city_town() + " ";
            viewHolder.tv_address.setText(area + (TextUtils.isEmpty(item.getAddress()) ? "" : item.getAddress()));
            viewHolder.tv_default.setText("默认");
            viewHolder.tv_default.setVisibility("1".equals(item.getIsdefault()) ? View.VISIBLE : View.GONE);

            // Listeners are set again on every call so a recycled row reports its current
            // position, not the one it was first built for. With a null callback, taps do nothing.
            viewHolder.ll_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataListCallback != null) {
                        dataListCallback.onMore(position);
                    }
                }
            });
            viewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataListCallback != null) {
                        dataListCallback.onEdit(position);
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            LinearLayout ll_address;
            TextView tv_name;
            TextView tv_phone;
            TextView tv_address;
            TextView tv_default;
            TextView tv_edit;
        }
    }

    /**
     * onMore fires for a tap on a row's ll_address area and onEdit for a tap on its tv_edit.
     * position indexes the adapter's list.
     */
    public interface DataListCallback {
        void onMore(int position);

        void onEdit(int position);
    }
}
