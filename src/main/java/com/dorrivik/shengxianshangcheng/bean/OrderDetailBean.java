/*
 * Holds one order's detail reply and renders its goods. OrderDetailBean carries the order-level
 * strings plus dataList. Each DataListBean is one product line. DataListAdapter is an inner class,
 * so it can only be built through an enclosing OrderDetailBean instance; it binds those lines into
 * a ListView row layout. The adapter's isShow flag chooses between listing every product and a
 * collapsed view of at most two. All amounts, counts and dates stay strings, so any arithmetic on
 * them needs parsing by the caller.
 */
package com.dorrivik.shengxianshangcheng.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
 * 订单详情 (orderDetail)
 * sendtype：1-送货上门，2-自取；payType：0/1-余额，2-微信，3-支付宝
 */
public class OrderDetailBean extends BaseBean {

    private String pickupTitle;
    private String pickupIcon;
    private String state;
    private String address;
    private String phone;
    private String qty;
    private String amount;
    private String bookDate;
    private String bookTime;
    private String couponMoney;
    private String bag;
    private String orderId;
    private String createDate;
    private String payDate;
    private String payType;
    private String takeDate;
    private String commentDate;
    private String commentId;
    private String balance;
    private String isPayPassword;
    private String sendtype;
    private String addressname;
    private String addressphone;
    private String useraddress;
    private String senddate;
    /**
     * Product lines of the order, null until set. The adapter calls size() on whatever list it is
     * given, so the list passed to it must not be null.
     */
    private ArrayList<DataListBean> dataList;

    public String getPickupTitle() {
        return pickupTitle;
    }

    public void setPickupTitle(String pickupTitle) {
        this.pickupTitle = pickupTitle;
    }

    public String getPickupIcon() {
        return pickupIcon;
    }

    public void setPickupIcon(String pickupIcon) {
        this.pickupIcon = pickupIcon;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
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

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getBag() {
        return bag;
    }

    public void setBag(String bag) {
        this.bag = bag;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTakeDate() {
        return takeDate;
    }

    public void setTakeDate(String takeDate) {
        this.takeDate = takeDate;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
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

    public String getSendtype() {
        return sendtype;
    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }

    public String getAddressname() {
        return addressname;
    }

    public void setAddressname(String addressname) {
        this.addressname = addressname;
    }

    public String getAddressphone() {
        return addressphone;
    }

    public void setAddressphone(String addressphone) {
        this.addressphone = addressphone;
    }

    public String getUseraddress() {
        return useraddress;
    }

    public void setUseraddress(String useraddress) {
        this.useraddress = useraddress;
    }

    public String getSenddate() {
        return senddate;
    }

    public void setSenddate(String senddate) {
        this.senddate = senddate;
    }

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * 订单中的商品
     */
    public class DataListBean {
        private String productId;
        private String title;
        private String icon;
        private String price;
        private String unit;
        private String count;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }

    /**
     * 商品列表：收起时只显示前两件
     */
    public class DataListAdapter extends ArrayAdapter<DataListBean> {
        private Context context;
        private int layout_item;
        private ArrayList<DataListBean> dataList;
        /**
         * True lists every product; false caps the list at two rows (see getCount).
         */
        private boolean isShow;

        public DataListAdapter(Context context, int layout_item, ArrayList<DataListBean> dataList, boolean isShow) {
            super(context, layout_item, dataList);
            this.context = context;
            this.layout_item = layout_item;
            // The same list is handed to ArrayAdapter and kept here. getCount and getItem read
            // this field directly.
            this.dataList = dataList;
            this.isShow = isShow;
        }

        /**
         * Only stores the flag. The ListView keeps its old row count until notifyDataSetChanged is
         * called on this adapter.
         */
        public void setShow(boolean isShow) {
            this.isShow = isShow;
        }

        @Override
        public int getCount() {
            // Collapsed, 5 products give 2 rows and 1 product gives 1 row. Expanded, 5 products
            // give 5 rows.
            return isShow ? dataList.size() : Math.min(2, dataList.size());
        }

        @Override
        public DataListBean getItem(int position) {
            // There is no range check against getCount. The ListView only asks for positions below
            // getCount, which in collapsed mode are the first two list entries.
            return dataList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DataListBean item = getItem(position);
            ViewHolder holder;
            // A holder is built and attached as the tag only for a freshly inflated row. Recycled
            // rows reuse it, so every field bound below is overwritten on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                holder = new ViewHolder();
                holder.iv_icon = convertView.findViewById(R.id.iv_icon);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_price = convertView.findViewById(R.id.tv_price);
                holder.tv_count = convertView.findViewById(R.id.tv_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Empty or null values are written as "" rather than skipped, so a recycled row never
            // keeps the previous product's text.
            holder.tv_name.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            // The unit gets a leading slash and is appended only when a price exists. Price "8.8"
            // with unit "kg" shows "¥8.8/kg", price "8.8" without a unit shows "¥8.8", and a
            // missing price shows nothing even if a unit is set.
            String unit = TextUtils.isEmpty(item.getUnit()) ? "" : "/" + item.getUnit();
            holder.tv_price.setText(TextUtils.isEmpty(item.getPrice()) ? "" : "¥" + item.getPrice() + unit);
            // A count of "3" shows as "x3".
            holder.tv_count.setText(TextUtils.isEmpty(item.getCount()) ? "" : "x" + item.getCount());
            String icon = item.getIcon();
            if (!TextUtils.isEmpty(icon)) {
                // A value starting with "http" (which also covers https) is used as is; anything
                // else is treated as a path and prefixed with a fixed host. Center-crop runs
                // before corner rounding, so the corners are cut from the already cropped image.
                // The radius of 25 is in pixels.
                GlideUtils.getInstance().glideLoad(context, icon.startsWith("http") ? icon : "http://app.shop.example" + icon, holder.iv_icon,
                        new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(25)));
            }
            return convertView;
        }

        /**
         * Kept as the row's tag so findViewById runs once per inflated row rather than on every
         * bind.
         */
        private class ViewHolder {
            ImageView iv_icon;
            TextView tv_name;
            TextView tv_price;
            TextView tv_count;
        }
    }
}
