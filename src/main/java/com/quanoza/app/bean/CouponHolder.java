package com.quanoza.app.bean;

/**
 * 描    述：优惠券持有人，实例化一个 CouponHolder 可以表示持有这个优惠券的一个或多个人
 */
public class CouponHolder {
    public long ucid; // 优惠券持有ID
    public long endDate; // 过期时间
    public int count; // 持有数量
    public int amount; // 金额
    public int type; // 类别
    public Coupon coupon; // 平台优惠券

    /**
     * coupon must be non-null here, or toString throws NullPointerException.
     */
    @Override
    public String toString() {
        return "count = " + count + ", type = " + type
                + ", amount = " + amount + ", coupon:" + coupon.toString();
    }
}
