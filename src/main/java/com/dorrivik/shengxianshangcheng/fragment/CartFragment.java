/*
 * Shows and edits the shopping cart. It reads the user and pickup ids from shared preferences,
 * loads the cart from the server, and renders it through an adapter. The adapter's row callbacks
 * toggle selection, change quantities, delete rows or open a product. The fragment keeps one list
 * that the adapter holds by reference, so every change mutates that list, notifies the adapter and
 * recomputes the total of the selected rows. Quantity changes and single deletes keep the affected
 * row index in fields until the server answers. EventBus bundles keyed by "requestCode" drive
 * later updates, including a reload this fragment triggers for itself after deleting.
 */
package com.dorrivik.shengxianshangcheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.GoodsActivity;
import com.dorrivik.shengxianshangcheng.activity.OrderGoodsActivity;
import com.dorrivik.shengxianshangcheng.base.BaseFragment;
import com.dorrivik.shengxianshangcheng.bean.CartBean;
import com.dorrivik.shengxianshangcheng.http.BaseBean;
import com.dorrivik.shengxianshangcheng.http.OkHttpHelper;
import com.dorrivik.shengxianshangcheng.http.SpotsCallBack;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.dorrivik.shengxianshangcheng.util.ShowUtils;
import com.dorrivik.shengxianshangcheng.view.ConfirmTextView;
import com.dorrivik.shengxianshangcheng.view.MyListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CartFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    Unbinder unbinder;
    @BindView(R.id.iv_all)
    ImageView ivAll;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.lv_cart)
    MyListView lvCart;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.bt_pay)
    Button btPay;
    @BindView(R.id.bt_delete)
    Button btDelete;
    @BindView(R.id.bt_pay2)
    Button btPay2;
    @BindView(R.id.tv_noData)
    TextView tvNoData;
    /**
     * Row index of a single-row delete awaiting the server; -1 means the pending delete covers
     * every selected row instead.
     */
    private int currentDeleteIndex;
    /**
     * Cart rows shared with the adapter; taken from the first non-empty server answer and refilled
     * in place afterwards, so this stays null until then.
     */
    private ArrayList<CartBean.DataListBean> dataList;
    private CartBean.DataListAdapter dataListAdapter;
    /**
     * Row whose quantity increment is in flight, with -1 meaning none; onAdd and onSub each clear
     * the other index, so at most one of this and currentSubIndex is set.
     */
    private int currentAddIndex;
    private int currentSubIndex;
    /**
     * Cart ids sent in the next delete request; cleared and refilled on each confirm, and cleared
     * again after a successful delete.
     */
    private ArrayList<String> cartIds;
    private String userID;
    private String city;
    private String pickupID;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart_v2, container, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopBar();
        initCart();
        setListener();
    }

    private void initCart() {
        // Must run first because it loads userID and pickupID, which getCartData puts in the
        // request, and it resets the index fields to -1.
        initCartFromLocal();
        initCartFromServer();
    }

    private void initCartFromServer() {
        tvNoData.setVisibility(View.GONE);
        getCartData();
    }

    /**
     * Posts the cartList command for the current user and pickup point; a non-null body goes to
     * setCartData, a failure gets only the base callback's handling, and an error response is
     * ignored, leaving the shown list unchanged.
     */
    private void getCartData() {
        Map<String, Object> param = new HashMap<>();
        param.put("cmd", "cartList");
        param.put("uid", userID);
        param.put("storeId", pickupID);

        OkHttpHelper.getInstance().post_json(context, "https://app.freshmall.example/fresh/api/service", param, new SpotsCallBack<CartBean>(context) {
            @Override
            public void onSuccess(Response response, CartBean cartBean) {
                if (cartBean != null) {
                    setCartData(cartBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    private void setCartData(CartBean cartBean) {
        ArrayList<CartBean.DataListBean> dataList = cartBean.getDataList();
        // An empty or missing list shows the no-data text and a toast but leaves any earlier rows
        // and the adapter as they were.
        if (dataList == null || dataList.isEmpty()) {
            Toast.makeText(context, "暂无购物车记录", Toast.LENGTH_LONG).show();
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            // The first load keeps the bean's own list; later loads copy into that same list so
            // the adapter, which holds this instance, sees the new rows, and they reset the
            // select-all icon.
            if (this.dataList == null) {
                this.dataList = dataList;
            } else {
                this.dataList.clear();
                this.dataList.addAll(dataList);
                ivAll.setSelected(false);
            }
            // The adapter and its callbacks are built once; the callbacks read the fragment's list
            // by position, so they stay valid after refills.
            if (dataListAdapter == null) {
                dataListAdapter = new CartBean().new DataListAdapter(context, R.layout.item_cart, this.dataList, new CartBean.DataListCallback() {
                    @Override
                    public void onMore(int position) {
                        Intent goodsIntent = new Intent(context, GoodsActivity.class);
                        goodsIntent.putExtra("goodsID", CartFragment.this.dataList.get(position).getProductId());
                        startActivity(goodsIntent);
                    }

                    @Override
                    public void onSelect(int position) {
                        CartBean.DataListBean entity = CartFragment.this.dataList.get(position);
                        entity.setSelected(!entity.isSelected());
                        dataListAdapter.notifyDataSetChanged();

                        // Selecting a row always enables pay and delete, and ticks select-all only
                        // if no row is left unselected; deselecting clears select-all and keeps
                        // the buttons enabled only while some other row is still selected.
                        if (entity.isSelected()) {
                            btPay.setEnabled(true);
                            btDelete.setEnabled(true);
                            boolean isAll = true;
                            for (CartBean.DataListBean bean : CartFragment.this.dataList) {
                                if (!bean.isSelected()) {
                                    isAll = false;
                                    break;
                                }
                            }
                            ivAll.setSelected(isAll);
                        } else {
                            boolean isUnSelect = false;
                            for (CartBean.DataListBean bean : CartFragment.this.dataList) {
                                if (bean.isSelected()) {
                                    isUnSelect = true;
                                    break;
                                }
                            }
                            btPay.setEnabled(isUnSelect);
                            btDelete.setEnabled(isUnSelect);
                            ivAll.setSelected(false);
                        }
                        reSetPrice();
                    }

                    @Override
                    public void onDelete(int position) {
                        ShowUtils.showText(context, "温馨提示", "是否删除所选商品？", true, true, true, new ConfirmTextView.Callback() {
                            @Override
                            public void onConfirm() {
                                if (cartIds == null) {
                                    cartIds = new ArrayList<>();
                                } else {
                                    cartIds.clear();
                                }
                                // A set index tells setDeleteCartData to remove just this row
                                // rather than all selected rows.
                                currentDeleteIndex = position;
                                cartIds.add(CartFragment.this.dataList.get(currentDeleteIndex).getCartId());
                                delete();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onAdd(int position) {
                        // Records which row changes before changeOrderCount reads it; the index
                        // stays set until the server answers.
                        currentAddIndex = position;
                        currentSubIndex = -1;
                        changeOrderCount();
                    }

                    @Override
                    public void onSub(int position) {
                        currentAddIndex = -1;
                        currentSubIndex = position;
                        changeOrderCount();
                    }
                });
                lvCart.setAdapter(dataListAdapter);
            } else {
                dataListAdapter.notifyDataSetChanged();
            }
            reSetPrice();
        }
    }

    private void reSetPrice() {
        double price = 0;
        // Sums price times quantity for selected rows only, with both parsed from strings; for
        // example, price "2.5" with qty "3" adds 7.5 and shows "7.50", and no selection shows
        // "0.00".
        for (CartBean.DataListBean bean : dataList) {
            if (bean.isSelected()) {
                price += Double.parseDouble(String.valueOf(Double.parseDouble(bean.getPrice()) * Integer.parseInt(bean.getQty())));
            }
        }
        DecimalFormat format = new DecimalFormat("0.00");
        tvPay.setText(format.format(price));
    }

    /**
     * Computes the new count from the row's current quantity without changing it yet; the row is
     * updated only in setChangeOrderCountData once the server accepts.
     */
    private void changeOrderCount() {
        String qty = null;
        int newQty = -1;
        CartBean.DataListBean bean = null;
        if (currentAddIndex != -1) {
            bean = dataList.get(currentAddIndex);
            qty = bean.getQty();
            newQty = Integer.parseInt(qty) + 1;
        } else if (currentSubIndex != -1) {
            bean = dataList.get(currentSubIndex);
            qty = bean.getQty();
            newQty = Integer.parseInt(qty) - 1;
        }

        // Nothing is sent when neither index is set; a decrement from "0" also yields -1 and is
        // dropped the same way, while a decrement from "1" sends 0.
        if (bean == null || newQty == -1) {
            return;
        }

        Map<String, Object> param = new HashMap<>();
        param.put("cmd", "editCartCount");
        param.put("uid", userID);
        param.put("cartId", bean.getCartId());
        param.put("count", String.valueOf(newQty));

        OkHttpHelper.getInstance().post_json(context, "https://app.freshmall.example/fresh/api/service", param, new SpotsCallBack<BaseBean>(context) {
            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                if (baseBean != null) {
                    setChangeOrderCountData(baseBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                // Clearing both indices on failure or error leaves the row's quantity as it was.
                currentAddIndex = -1;
                currentSubIndex = -1;
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                currentAddIndex = -1;
                currentSubIndex = -1;
            }
        });
    }

    /**
     * Repeats the arithmetic of changeOrderCount on the still-unchanged quantity, so it relies on
     * the indices not changing between request and answer; for example, qty "2" with an add
     * pending becomes "3".
     */
    private void setChangeOrderCountData(BaseBean baseBean) {
        String qty = null;
        int newQty = -1;
        CartBean.DataListBean bean = null;
        if (currentAddIndex != -1) {
            bean = dataList.get(currentAddIndex);
            qty = bean.getQty();
            newQty = Integer.parseInt(qty) + 1;
        } else if (currentSubIndex != -1) {
            bean = dataList.get(currentSubIndex);
            qty = bean.getQty();
            newQty = Integer.parseInt(qty) - 1;
        }
        if (bean != null && newQty != -1) {
            bean.setQty(String.valueOf(newQty));
            dataListAdapter.notifyDataSetChanged();
            currentAddIndex = -1;
            currentSubIndex = -1;
        }
        reSetPrice();
    }

    private void delete() {
        // Both buttons stay disabled while the delete is pending; success does not re-enable them,
        // and the reload that follows disables them as well.
        btPay.setEnabled(false);
        btDelete.setEnabled(false);
        Map<String, Object> param = new HashMap<>();
        param.put("cmd", "delCart");
        param.put("uid", userID);
        param.put("cartIds", cartIds);

        OkHttpHelper.getInstance().post_json(context, "https://app.freshmall.example/fresh/api/service", param, new SpotsCallBack<BaseBean>(context) {
            @Override
            public void onSuccess(Response response, BaseBean baseBean) {
                // The null checks skip the update when onDestroy has unbound the views before the
                // answer arrives.
                if (baseBean != null && btPay != null && btDelete != null) {
                    setDeleteCartData(baseBean);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                if (btPay != null && btDelete != null) {
                    // On failure, a single-row delete only clears its index, while a batch delete
                    // re-enables the buttons because its selection is still in place.
                    if (currentDeleteIndex != -1) {
                        currentDeleteIndex = -1;
                    } else {
                        btPay.setEnabled(true);
                        btDelete.setEnabled(true);
                    }
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                if (btPay != null && btDelete != null) {
                    if (currentDeleteIndex != -1) {
                        currentDeleteIndex = -1;
                    } else {
                        btPay.setEnabled(true);
                        btDelete.setEnabled(true);
                    }
                }
            }
        });
    }

    private void setDeleteCartData(BaseBean baseBean) {
        Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
        if (currentDeleteIndex != -1) {
            dataList.remove(currentDeleteIndex);
            currentDeleteIndex = -1;
        } else {
            // The batch path removes every selected row through the iterator, which allows removal
            // during the loop.
            Iterator<CartBean.DataListBean> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isSelected()) {
                    iterator.remove();
                }
            }
        }
        dataListAdapter.notifyDataSetChanged();
        cartIds.clear();
        reSetPrice();
        // Posting 1016 also reaches this fragment's own onEvent, since it is registered for Bundle
        // events, so the cart is cleared and reloaded from the server after every successful
        // delete.
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 1016);
        EventBus.getDefault().post(bundle);
    }

    /**
     * Reads the ids and resets all pending indices to -1; the isRegistered check keeps a repeated
     * call from registering twice, which EventBus rejects with an exception.
     */
    private void initCartFromLocal() {
        getBundleData();
        getSharedPreferencesData();
        currentDeleteIndex = -1;
        currentAddIndex = -1;
        currentSubIndex = -1;

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated view fields to the view the base class returns; the returned
        // unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    private void getBundleData() {
    }

    private void getSharedPreferencesData() {
        // Each value defaults to an empty string when no preference is stored, and that empty
        // value is then sent to the server as is.
        userID = (String) SPUtils.get(context, "uid", "");
        city = (String) SPUtils.get(context, "city", "");
        pickupID = (String) SPUtils.get(context, "pickupID", "");
    }

    private void initTopBar() {
        tvTitle.setText("购物车");
        tvTitle.setVisibility(View.VISIBLE);

        tvRight.setText("编辑");
        tvRight.setVisibility(View.VISIBLE);
    }

    private void setListener() {

    }

    @Override
    protected void reSetAdapter() {
        // Re-attaches the existing adapter; before the first non-empty load there is nothing to
        // attach.
        if (dataListAdapter != null) {
            lvCart.setAdapter(dataListAdapter);
        }
    }

    @OnClick({R.id.tv_right, R.id.ll_all, R.id.bt_pay, R.id.bt_delete, R.id.bt_pay2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                right();
                break;
            case R.id.ll_all:
                all();
                break;
            case R.id.bt_pay:
                pay();
                break;
            case R.id.bt_delete:
                gotoDelete();
                break;
            case R.id.bt_pay2:
                pay2();
                break;
        }
    }

    private void pay2() {
        // Proceeds only when pay is enabled, which the selection logic keeps true only while some
        // row is selected.
        if (btPay.isEnabled()) {
            pay();
        } else {
            Toast.makeText(context, "请选取商品", Toast.LENGTH_SHORT).show();
        }
    }

    private void gotoDelete() {
        ShowUtils.showText(context, "温馨提示", "是否删除所选商品？", true, true, true, new ConfirmTextView.Callback() {
            @Override
            public void onConfirm() {
                if (cartIds == null) {
                    cartIds = new ArrayList<>();
                } else {
                    cartIds.clear();
                }
                for (CartBean.DataListBean bean : dataList) {
                    if (bean.isSelected()) {
                        cartIds.add(bean.getCartId());
                    }
                }
                delete();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void pay() {
        // Buttons are disabled before the order screen opens; a bundle with requestCode 1013
        // re-enables them in onEvent.
        btPay.setEnabled(false);
        btDelete.setEnabled(false);
        int qty = 0;
        ArrayList<CartBean.DataListBean> orderList = new ArrayList<>();
        for (CartBean.DataListBean bean : dataList) {
            if (bean.isSelected()) {
                // Count is the sum of quantities, not of rows: two selected rows with quantities 2
                // and 3 give 5.
                qty += Integer.parseInt(bean.getQty());
                orderList.add(bean);
            }
        }
        Intent intent = new Intent(context, OrderGoodsActivity.class);
        intent.putExtra("orderList", orderList);
        intent.putExtra("count", qty);
        // The amount passed is the displayed text, so it carries the two-decimal format from
        // reSetPrice.
        intent.putExtra("money", tvPay.getText().toString().trim());
        startActivity(intent);
    }

    private void all() {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // The icon is flipped first and its new state is then applied to every row, so select-all
        // either selects or clears all rows together.
        ivAll.setSelected(!ivAll.isSelected());
        for (CartBean.DataListBean bean : dataList) {
            bean.setSelected(ivAll.isSelected());
        }
        dataListAdapter.notifyDataSetChanged();
        reSetPrice();
        btPay.setEnabled(ivAll.isSelected());
        btDelete.setEnabled(ivAll.isSelected());
    }

    private void right() {
        // The delete button's visibility serves as the edit-mode flag; edit mode shows delete and
        // hides the pay area.
        if (btDelete.getVisibility() == View.VISIBLE) {
            btDelete.setVisibility(View.GONE);
            llPay.setVisibility(View.VISIBLE);
            tvRight.setText("编辑");
        } else {
            btDelete.setVisibility(View.VISIBLE);
            llPay.setVisibility(View.GONE);
            tvRight.setText("完成");
        }
    }


    @Subscribe
    public void onEvent(Bundle bundle) {
        // A bundle without requestCode reads as -1 and matches no case.
        switch (bundle.getInt("requestCode", -1)) {
            case 1012:
                // Removes the selected rows locally without a server call, then re-attaches the
                // adapter and recomputes the total.
                Iterator<CartBean.DataListBean> iterator = dataList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().isSelected()) {
                        iterator.remove();
                    }
                }
                dataListAdapter.notifyDataSetChanged();
                lvCart.setAdapter(dataListAdapter);
                reSetPrice();
                break;
            case 1013:
                btPay.setEnabled(true);
                btDelete.setEnabled(true);
                break;
            case 1014:
            case 1015:
            case 1016:
                // a login or another pickup point may have come since the ids were read
                getSharedPreferencesData();
                // Resets selection and empties the shown list before getCartData refills it using
                // the freshly read ids.
                tvNoData.setVisibility(View.GONE);
                ivAll.setSelected(false);
                btPay.setEnabled(false);
                btDelete.setEnabled(false);
                if (dataList != null) {
                    dataList.clear();
                }
                if (dataListAdapter != null) {
                    dataListAdapter.notifyDataSetChanged();
                    lvCart.setAdapter(dataListAdapter);
                }
                getCartData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Event delivery stops only here, when the fragment itself is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // the view is kept while the fragment lives, and events reach it while it is off screen
        unbinder.unbind();
        super.onDestroy();
    }
}
