/*
 * Holds one page of merchant booking records and renders them in a ListView. The outer bean
 * carries the page count, balance, vip and pay-password values plus the record list, and each
 * DataListBean is one booking. DataListAdapter, an inner class that needs an enclosing bean
 * instance, maps each state code to a label and to which of the cancel, pay and delete buttons
 * appear. Taps on those buttons and on the row itself go to a DataListCallback with the row
 * position. setState is the only setter, so a caller can change a row locally and refresh the
 * list.
 */
package com.dorrivik.shengxianshangcheng.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;

import java.util.ArrayList;

/**
 * 商家预约记录，state：0 待付款，1 未到店，2 已完成，3 已取消
 */
public class OrderMerchantHistoryBean extends BaseBean {

    /**
     * These fields and the record fields have only getters, so they are filled by direct field
     * writes from outside the class.
     */
    private String totalPage, balance, vip, payPassword;
    private ArrayList<DataListBean> dataList;

    public String getTotalPage() {
        return totalPage;
    }

    public String getBalance() {
        return balance;
    }

    public String getVip() {
        return vip;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public class DataListBean {
        private String orderId, title, image, amount, arriveTime, state;

        public String getOrderId() {
            return orderId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getAmount() {
            return amount;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public String getState() {
            return state;
        }

        /**
         * The one mutable record field. After a caller changes it and refreshes the adapter,
         * getView recomputes the label and button visibility from the new value.
         */
        public void setState(String state) {
            this.state = state;
        }
    }

    public class DataListAdapter extends ArrayAdapter<DataListBean> {

        private Context context;
        private int layout_item;
        private ArrayList<DataListBean> dataListBeanArrayList;
        private DataListCallback dataListCallback;

        public DataListAdapter(Context context, int layout_item, ArrayList<DataListBean> dataListBeanArrayList, DataListCallback dataListCallback) {
            super(context, layout_item, dataListBeanArrayList);
            this.context = context;
            this.layout_item = layout_item;
            this.dataListBeanArrayList = dataListBeanArrayList;
            this.dataListCallback = dataListCallback;
        }

        @Override
        public int getCount() {
            // Reads the list passed to the constructor, which must not be null.
            return dataListBeanArrayList.size();
        }

        @Override
        public DataListBean getItem(int position) {
            return dataListBeanArrayList.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DataListBean item = getItem(position);
            ViewHolder holder;
            // The holder is built once per inflated row and taken back from the tag for recycled
            // rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                holder = new ViewHolder();
                holder.tv_orderNum = convertView.findViewById(R.id.tv_orderNum);
                holder.tv_state = convertView.findViewById(R.id.tv_state);
                holder.iv_image = convertView.findViewById(R.id.iv_image);
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                holder.tv_time = convertView.findViewById(R.id.tv_time);
                holder.tv_price = convertView.findViewById(R.id.tv_price);
                holder.bt_cancel = convertView.findViewById(R.id.bt_cancel);
                holder.bt_pay = convertView.findViewById(R.id.bt_pay);
                holder.bt_delete = convertView.findViewById(R.id.bt_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every text is set even when the value is empty, so recycled rows do not keep another
            // booking's values.
            holder.tv_orderNum.setText(TextUtils.isEmpty(item.getOrderId()) ? "" : item.getOrderId());
            holder.tv_title.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            holder.tv_time.setText(TextUtils.isEmpty(item.getArriveTime()) ? "" : item.getArriveTime());
            // An amount of "30" shows as "¥30".
            holder.tv_price.setText(TextUtils.isEmpty(item.getAmount()) ? "" : "¥" + item.getAmount());
            String image = item.getImage();
            if (!TextUtils.isEmpty(image)) {
                // Relative image paths are prefixed with a fixed host, a different one from the
                // product-icon host used in the other beans. autoClone makes any later change to
                // these options work on a copy; the radius of 10 is in pixels.
                GlideUtils.getInstance().glideLoad(context, image.startsWith("http") ? image : "http://shop.example" + image, holder.iv_image,
                        new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)).autoClone());
            }
            // A null state becomes "" because a switch on a null string throws. An empty string
            // falls to the default branch and leaves the label blank.
            String state = item.getState() == null ? "" : item.getState();
            switch (state) {
                case "0":
                    holder.tv_state.setText("待付款");
                    break;
                case "1":
                    holder.tv_state.setText("未到店");
                    break;
                case "2":
                    holder.tv_state.setText("已完成");
                    break;
                case "3":
                    holder.tv_state.setText("已取消");
                    break;
                default:
                    holder.tv_state.setText("");
                    break;
            }
            // Visibility is set on every bind because rows are recycled. State "0" shows cancel
            // and pay, "2" or "3" shows delete, and "1" or an unknown code shows no buttons.
            holder.bt_cancel.setVisibility("0".equals(state) ? View.VISIBLE : View.GONE);
            holder.bt_pay.setVisibility("0".equals(state) ? View.VISIBLE : View.GONE);
            holder.bt_delete.setVisibility("2".equals(state) || "3".equals(state) ? View.VISIBLE : View.GONE);
            // Listeners are replaced on every bind, so each one reports the position from the
            // latest bind. When the callback is null, taps are ignored.
            holder.bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataListCallback != null) {
                        dataListCallback.onCancel(position);
                    }
                }
            });
            holder.bt_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataListCallback != null) {
                        dataListCallback.onPay(position);
                    }
                }
            });
            holder.bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataListCallback != null) {
                        dataListCallback.onDelete(position);
                    }
                }
            });
            // A tap anywhere else on the row reports onMore for the same position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataListCallback != null) {
                        dataListCallback.onMore(position);
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView tv_orderNum;
            TextView tv_state;
            ImageView iv_image;
            TextView tv_title;
            TextView tv_time;
            TextView tv_price;
            Button bt_cancel;
            Button bt_pay;
            Button bt_delete;
        }
    }

    /**
     * Receives row positions, not beans, so the caller looks up the record in its own list.
     */
    public interface DataListCallback {
        void onPay(int position);

        void onCancel(int position);

        void onDelete(int position);

        void onMore(int position);
    }
}
