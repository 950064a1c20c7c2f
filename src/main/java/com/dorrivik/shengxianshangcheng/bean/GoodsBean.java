/*
 * Plain data holder for one product, with every field kept as text, prices included;
 * HotGoodsBean's adapter reads these getters to fill each list row.
 */
package com.dorrivik.shengxianshangcheng.bean;

/**
 * 商品（首页专区、热销商品等列表项）
 */
public class GoodsBean {

    private String id;
    private String title;
    private String image;
    private String unit;
    /**
     * The price is text such as "12.5"; HotGoodsBean's adapter splits it at the dot into an
     * integer part and a fraction part.
     */
    private String price;
    private String oldPrice;
    /**
     * The adapter treats each of the three flags as set only when it is exactly "1", and shows the
     * matching tag in that case; null or any other text hides it.
     */
    private String flag1;//热销
    private String flag2;//特价
    private String flag3;//限购
    /**
     * This text is inserted into the purchase-limit tag as "限购 N 份"; when it is empty or null the
     * adapter shows 0 instead.
     */
    private String restriction;//限购数量

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getFlag1() {
        return flag1;
    }

    public void setFlag1(String flag1) {
        this.flag1 = flag1;
    }

    public String getFlag2() {
        return flag2;
    }

    public void setFlag2(String flag2) {
        this.flag2 = flag2;
    }

    public String getFlag3() {
        return flag3;
    }

    public void setFlag3(String flag3) {
        this.flag3 = flag3;
    }

    public String getRestriction() {
        return restriction;
    }

    public void setRestriction(String restriction) {
        this.restriction = restriction;
    }
}
