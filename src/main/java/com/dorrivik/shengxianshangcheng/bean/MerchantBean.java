/*
 * Holds a paged merchant list response: a total page count and a banner, both kept as text, plus
 * entries that each carry a title, icon, image, hours, two prices and two ids. DataListAdapter
 * turns the entries into rows that show a rounded image and the title, and it reports taps on a
 * row's order area to DataListCallback.onOrder with the row index. Entries and the adapter are
 * inner classes, so they are created through a MerchantBean instance.
 */
package com.dorrivik.shengxianshangcheng.bean;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.base.BaseActivity;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.util.GlideUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class MerchantBean extends BaseBean {
    /**
     * totalPage is text, so a caller comparing it with a page number must parse it first and
     * handle null.
     */
    private String totalPage, banner;
    private ArrayList<DataListBean> dataList;

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public ArrayList<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public String toString() {
        return "MerchantBean{" +
                "totalPage='" + totalPage + '\'' +
                ", banner='" + banner + '\'' +
                ", dataList=" + dataList +
                '}';
    }

    /**
     * Marked Serializable. As an inner class, each instance also holds a reference to its
     * MerchantBean, which Java serialization writes along with the fields.
     */
    public class DataListBean implements Serializable {
        private String title, icon, image, hours, price, vipPrice;
        private String therapyId, swimId;

        public String getTherapyId() {
            return therapyId;
        }

        public void setTherapyId(String therapyId) {
            this.therapyId = therapyId;
        }

        public String getSwimId() {
            return swimId;
        }

        public void setSwimId(String swimId) {
            this.swimId = swimId;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getHours() {
            return hours;
        }

        public void setHours(String hours) {
            this.hours = hours;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(String vipPrice) {
            this.vipPrice = vipPrice;
        }

        @Override
        public String toString() {
            // icon is printed under the label default_image.
            return "DataListBean{" +
                    "therapyId='" + therapyId + '\'' +
                    ", swimId='" + swimId + '\'' +
                    ", title='" + title + '\'' +
                    ", default_image='" + icon + '\'' +
                    ", image='" + image + '\'' +
                    ", hours='" + hours + '\'' +
                    ", price='" + price + '\'' +
                    ", vipPrice='" + vipPrice + '\'' +
                    '}';
        }
    }

    /**
     * ArrayAdapter that binds each DataListBean to a row with an image, a title and an order area.
     */
    public class DataListAdapter extends ArrayAdapter<DataListBean> {

        private Context context;
        private int layout_item;
        private ArrayList<DataListBean> dataListBeanArrayList;
        private DataListCallback dataListCallback;

        /**
         * The list is shared with ArrayAdapter and kept in the field that getCount and getItem
         * read, so it must not be null.
         */
        public DataListAdapter(@NonNull Context context, int layout_item, @NonNull ArrayList<DataListBean> dataListBeanArrayList, DataListCallback dataListCallback) {
            super(context, layout_item, dataListBeanArrayList);
            this.context = context;
            this.layout_item = layout_item;
            this.dataListBeanArrayList = dataListBeanArrayList;
            this.dataListCallback = dataListCallback;
        }

        @Override
        public int getCount() {
            return dataListBeanArrayList.size();
        }

        @Override
        public DataListBean getItem(int position) {
            return dataListBeanArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        /**
         * index is read inside the click listener, so it must stay effectively final. The listener
         * is replaced on every bind, so a tap reports the row this view was last bound to.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            DataListBean itemBean = getItem(index);
            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag, so the three findViewById
            // lookups happen once per inflated view.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(layout_item, parent, false);
                holder = new ViewHolder();
                holder.iv_image = convertView.findViewById(R.id.iv_image);
                holder.ll_order = convertView.findViewById(R.id.ll_order);
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The row image comes from icon, and image, hours, prices and the ids are not shown by
            // this adapter. A value without an http prefix gets the fixed base address prepended.
            String icon = itemBean.getIcon();
            if(!TextUtils.isEmpty(icon)){
                if (!icon.startsWith("http")) {
                    icon = "http://api.example" + icon;
                }
                // The cast requires the context to be a BaseActivity. The corner radius is 10dp
                // converted to pixels by dip2px, so it scales with screen density.
                GlideUtils.getInstance().glideLoad((BaseActivity)context,icon,holder.iv_image,new RequestOptions().transforms(new GlideUtils().new CornerTransform(context,GlideUtils.dip2px(context,10),true,false,true,false)).autoClone());
            }else{
                // No icon: only the base address is requested
                GlideUtils.getInstance().glideLoad((BaseActivity)context,"http://api.example",holder.iv_image,new RequestOptions().transforms(new GlideUtils().new CornerTransform(context,GlideUtils.dip2px(context,10),true,false,true,false)).autoClone());
            }

            String title = itemBean.getTitle();
            // Only a non-empty title is written; an empty title leaves the text a recycled row
            // already holds.
            if(!TextUtils.isEmpty(title)){
                holder.tv_title.setText(title);
            }
            holder.ll_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null callback, taps on the order area do nothing.
                    if(dataListCallback != null){
                        dataListCallback.onOrder(index);
                    }
                }
            });

            return convertView;
        }

        private class ViewHolder {
            ImageView iv_image;
            LinearLayout ll_order;
            TextView tv_title;
        }
    }

    /**
     * index is the adapter position of the tapped row, which matches its place in the list given
     * to DataListAdapter.
     */
    public interface DataListCallback {
        void onOrder(int index);
    }
}
