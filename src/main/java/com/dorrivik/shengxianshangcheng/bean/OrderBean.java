/*
 * Models one page of orders and gives two list adapters over the same row type. DataListAdapter
 * fills the order list with title, date, item count and price. It then hides every action button
 * and shows only those that fit the order's state code, passing each tap to DataListCallback by
 * position. GetListAdapter fills the pickup list with title, phone, order number, booked time and
 * the pickup code image, whose tap goes to GetListCallback. Both adapters load images through
 * loadImage.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;

import java.util.ArrayList;

/**
 * 订单列表 (orderList): 我的订单与取货页共用
 */
public class OrderBean extends BaseBean {

    /**
     * Total page count, kept as text.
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

    /**
     * state：1待付款，2待取货，4待评价，5已完成，6退款中，7已退款，8已取消，9待送货
     * title/phone/icon 为自提点信息
     */
    public class DataListBean {
        private String orderId;
        private String state;
        private String sendtype;
        private String title;
        private String phone;
        private String icon;
        private String qty;
        private String amount;
        private String createDate;
        private String bookDate;
        private String bookTime;
        /**
         * Path or URL of the pickup code image, loaded by both adapters through loadImage.
         */
        private String qrCode;
        private String balance;
        private String isPayPassword;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getSendtype() {
            return sendtype;
        }

        public void setSendtype(String sendtype) {
            this.sendtype = sendtype;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getQty() {
            return qty;
        }

        public void setQty(String qty) {
            this.qty = qty;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getBookDate() {
            return bookDate;
        }

        public void setBookDate(String bookDate) {
            this.bookDate = bookDate;
        }

        public String getBookTime() {
            return bookTime;
        }

        public void setBookTime(String bookTime) {
            this.bookTime = bookTime;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getIsPayPassword() {
            return isPayPassword;
        }

        public void setIsPayPassword(String isPayPassword) {
            this.isPayPassword = isPayPassword;
        }
    }

    /**
     * Static, so both inner adapters can call it. A null or empty url leaves the ImageView
     * untouched. Otherwise the fixed host is prepended unless the url starts with "http", so
     * "/img/a.png" becomes the host followed by that path. The image is center-cropped with
     * corners rounded by 25.
     */
    private static void loadImage(Context context, String url, ImageView iv) {
        if (!TextUtils.isEmpty(url)) {
            GlideUtils.getInstance().glideLoad(context, url.startsWith("http") ? url : "http://app.shop.example" + url, iv,
                    new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)));
        }
    }

    /**
     * 我的订单列表
     */
    public class DataListAdapter extends ArrayAdapter<DataListBean> {
        /**
         * getCount and getItem read dataList directly. callback may be null, and then every tap
         * does nothing.
         */
        private Context context;
        private int layout_item;
        private ArrayList<DataListBean> dataList;
        private DataListCallback callback;

        public DataListAdapter(Context context, int layout_item, ArrayList<DataListBean> dataList,
                               DataListCallback callback) {
            super(context, layout_item, dataList);
            this.context = context;
            this.layout_item = layout_item;
            this.dataList = dataList;
            this.callback = callback;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public DataListBean getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // item and holder are final because the click listeners below capture them.
            final DataListBean item = getItem(position);
            final ViewHolder holder;
            // Views are inflated and looked up only for a new row; recycled rows reuse the
            // ViewHolder from the tag, so everything below must be reset on each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                holder = new ViewHolder();
                holder.ll_order = convertView.findViewById(R.id.ll_order);
                holder.iv_icon = convertView.findViewById(R.id.iv_icon);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_state = convertView.findViewById(R.id.tv_state);
                holder.tv_time = convertView.findViewById(R.id.tv_time);
                holder.tv_count = convertView.findViewById(R.id.tv_count);
                holder.tv_price = convertView.findViewById(R.id.tv_price);
                holder.iv_code = convertView.findViewById(R.id.iv_code);
                holder.bt_cancel = convertView.findViewById(R.id.bt_cancel);
                holder.bt_pay = convertView.findViewById(R.id.bt_pay);
                holder.bt_get = convertView.findViewById(R.id.bt_get);
                holder.bt_apply = convertView.findViewById(R.id.bt_apply);
                holder.bt_comment = convertView.findViewById(R.id.bt_comment);
                holder.bt_delete = convertView.findViewById(R.id.bt_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_name.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            holder.tv_time.setText(TextUtils.isEmpty(item.getCreateDate()) ? "" : item.getCreateDate());
            // An empty quantity or amount shows nothing at all, without the "共…件" wrapper or the
            // "¥" sign. A qty of "3" shows "共3件", and an amount of "9.90" shows "¥9.90".
            holder.tv_count.setText(TextUtils.isEmpty(item.getQty()) ? "" : "共" + item.getQty() + "件");
            holder.tv_price.setText(TextUtils.isEmpty(item.getAmount()) ? "" : "¥" + item.getAmount());
            loadImage(context, item.getIcon(), holder.iv_icon);

            // Every button and the code image are hidden first because row views are recycled.
            // Without this, a row could keep buttons left over from an order in another state.
            holder.bt_cancel.setVisibility(View.GONE);
            holder.bt_pay.setVisibility(View.GONE);
            holder.bt_get.setVisibility(View.GONE);
            holder.bt_apply.setVisibility(View.GONE);
            holder.bt_comment.setVisibility(View.GONE);
            holder.bt_delete.setVisibility(View.GONE);
            holder.iv_code.setVisibility(View.GONE);
            // A null state becomes "" because a switch on a null String throws
            // NullPointerException. With "", the switch falls to default and shows an empty label.
            String state = item.getState() == null ? "" : item.getState();
            // State "1" shows cancel and pay, "2" shows get and apply, and "9" shows apply. "4"
            // shows apply and comment. "5", "7" and "8" show delete, and "6" shows no button. Any
            // other code shows no label and no button.
            switch (state) {
                case "1":
                    holder.tv_state.setText("待付款");
                    holder.bt_cancel.setVisibility(View.VISIBLE);
                    holder.bt_pay.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    holder.tv_state.setText("待取货");
                    holder.bt_get.setVisibility(View.VISIBLE);
                    holder.bt_apply.setVisibility(View.VISIBLE);
                    break;
                case "9":
                    holder.tv_state.setText("待送货");
                    holder.bt_apply.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    holder.tv_state.setText("待评价");
                    holder.bt_apply.setVisibility(View.VISIBLE);
                    holder.bt_comment.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    holder.tv_state.setText("已完成");
                    holder.bt_delete.setVisibility(View.VISIBLE);
                    break;
                case "6":
                    holder.tv_state.setText("退款中");
                    break;
                case "7":
                    holder.tv_state.setText("已退款");
                    holder.bt_delete.setVisibility(View.VISIBLE);
                    break;
                case "8":
                    holder.tv_state.setText("已取消");
                    holder.bt_delete.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.tv_state.setText("");
                    break;
            }

            // Tapping the whole order area reports onMore. Listeners are set on every bind so
            // position matches the row now shown.
            holder.ll_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onMore(position);
                    }
                }
            });
            holder.bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onCancel(position);
                    }
                }
            });
            holder.bt_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onPay(position);
                    }
                }
            });
            // Only when a callback is set, the code image is made visible and loaded from qrCode
            // before onGet is called, so the handler gets an ImageView that already shows the
            // code. The next bind of this view hides it again.
            holder.bt_get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        holder.iv_code.setVisibility(View.VISIBLE);
                        loadImage(context, item.getQrCode(), holder.iv_code);
                        callback.onGet(position, holder.iv_code);
                    }
                }
            });
            holder.bt_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onApply(position);
                    }
                }
            });
            holder.bt_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onComment(position);
                    }
                }
            });
            holder.bt_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onDelete(position);
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            LinearLayout ll_order;
            ImageView iv_icon;
            TextView tv_name;
            TextView tv_state;
            TextView tv_time;
            TextView tv_count;
            TextView tv_price;
            ImageView iv_code;
            Button bt_cancel;
            Button bt_pay;
            Button bt_get;
            Button bt_apply;
            Button bt_comment;
            Button bt_delete;
        }
    }

    /**
     * Each method gets the row's index in the adapter's list; onGet also gets that row's code
     * ImageView.
     */
    public interface DataListCallback {
        void onMore(int index);

        void onPay(int index);

        void onCancel(int index);

        void onDelete(int index);

        void onGet(int index, ImageView iv);

        void onComment(int index);

        void onApply(int index);
    }

    /**
     * 取货页列表：显示取货码
     */
    public class GetListAdapter extends ArrayAdapter<DataListBean> {
        private Context context;
        private int layout_item;
        /**
         * getCount and getItem read this list directly. A null callback makes tapping the code
         * image do nothing.
         */
        private ArrayList<DataListBean> dataList;
        private GetListCallback callback;

        public GetListAdapter(Context context, int layout_item, ArrayList<DataListBean> dataList,
                              GetListCallback callback) {
            super(context, layout_item, dataList);
            this.context = context;
            this.layout_item = layout_item;
            this.dataList = dataList;
            this.callback = callback;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public DataListBean getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // item is final because the code image listener captures it.
            final DataListBean item = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                holder = new ViewHolder();
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_phone = convertView.findViewById(R.id.tv_phone);
                holder.tv_orderNum = convertView.findViewById(R.id.tv_orderNum);
                holder.tv_time = convertView.findViewById(R.id.tv_time);
                holder.iv_code = convertView.findViewById(R.id.iv_code);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_name.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            holder.tv_phone.setText(TextUtils.isEmpty(item.getPhone()) ? "" : item.getPhone());
            holder.tv_orderNum.setText(TextUtils.isEmpty(item.getOrderId()) ? "" : item.getOrderId());
            // Null or empty parts become "", and the joined text is trimmed so a missing part
            // leaves no stray space. An empty bookDate with bookTime "10:00-11:00" shows
            // "10:00-11:00", and both missing show "".
            String bookDate = TextUtils.isEmpty(item.getBookDate()) ? "" : item.getBookDate();
            String bookTime = TextUtils.isEmpty(item.getBookTime()) ? "" : item.getBookTime();
            holder.tv_time.setText((bookDate + " " + bookTime).trim());
            // The code image is loaded again on each bind. A tap passes the row's qrCode and the
            // tapped view, which is iv_code, to onShow.
            loadImage(context, item.getQrCode(), holder.iv_code);
            holder.iv_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onShow(item.getQrCode(), (ImageView) v);
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView tv_name;
            TextView tv_phone;
            TextView tv_orderNum;
            TextView tv_time;
            ImageView iv_code;
        }
    }

    /**
     * url is the raw qrCode value, without the host prefix that loadImage adds.
     */
    public interface GetListCallback {
        void onShow(String url, ImageView iv);
    }
}
