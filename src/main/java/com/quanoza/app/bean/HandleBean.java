/*
 * Represents one deposit, withdrawal or wealth-management record and passes it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle twenty-five fields
 * in the same fixed order, so adding, removing or reordering a field means editing both. The money
 * getters return raw doubles. getMoneyString and getRealMoneyString instead cut the value to two
 * decimals for display. The transient DecimalFormat is never parceled; a copy rebuilt from a
 * Parcel gets a fresh one from the field initializer.
 */
package com.quanoza.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 描    述：充值、提现处理界面数据对应的Bean
 */
public class HandleBean implements Parcelable {
    public String id;//处理表里的id
    public String userId;
    public String accountId;//账户id
    public String bankcardId;
    public int tradeType;//处理类型,分为充值0,提现1,理财2
    public double money;//文件给过来的money
    /**
     * Shared by both string getters. DecimalFormat is not thread-safe, so these getters should not
     * run on one instance from several threads at once.
     */
    private transient DecimalFormat df = new DecimalFormat("0.00");

    public double getMoney() {
        return money;
    }

    public double getRealMoney() {
        return realMoney;
    }

    /**
     * Truncates rather than rounds to cents. For example, 123.456 becomes 123.45,
     * shown as "123.45".
     */
    public String getMoneyString() {
        // BigDecimal.valueOf goes through Double.toString, so a stored 0.29 is cut as 0.29. With
        // new BigDecimal(double) it would be cut from 0.28999… and give 0.28.
        return df.format(BigDecimal.valueOf(money).setScale(2, RoundingMode.DOWN));
    }

    public String getRealMoneyString() {
        // Applies the same truncation to realMoney. RoundingMode.DOWN cuts toward zero, so -1.239
        // becomes "-1.23".
        return df.format(BigDecimal.valueOf(realMoney).setScale(2, RoundingMode.DOWN));
    }

    /**
     * Declared among the accessors, but parceled immediately after money.
     */
    public double realMoney;//真实的money
    public long createdAt;//处理创建时间
    public String createdAtString;//处理创建时间
    public long updatedAt;//处理更新时间
    public int confirmStatus;
    public int tradeStatus;//处理状态
    public String confirmAdminId;//处理ID
    public long confirmAt;//处理时间
    public double totalCommisionFee;//总手续费
    public String productId;//产品id
    public String frozenId;//冻结id
    public double hqAffordFee;//平台承担手续费
    public double userAffordFee;//用户承担手续费
    public String globalOrderId;//处理ID
    public String title;
    public String payChannel;//充值通道标记：quanoza 活期账户; futou 复投账户;
    public String number;//手机号
    public String bankName;//银行
    public String failReason;//失败原因

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This write order is the parcel format. The Parcel constructor reads the same types in
        // the same sequence, and one mismatch shifts every later field.
        out.writeString(this.id);
        out.writeString(this.userId);
        out.writeString(this.accountId);
        out.writeString(this.bankcardId);
        out.writeInt(this.tradeType);
        out.writeDouble(this.money);
        out.writeDouble(this.realMoney);
        out.writeLong(this.createdAt);
        out.writeString(this.createdAtString);
        out.writeLong(this.updatedAt);
        out.writeInt(this.confirmStatus);
        out.writeInt(this.tradeStatus);
        out.writeString(this.confirmAdminId);
        out.writeLong(this.confirmAt);
        out.writeDouble(this.totalCommisionFee);
        out.writeString(this.productId);
        out.writeString(this.frozenId);
        out.writeDouble(this.hqAffordFee);
        out.writeDouble(this.userAffordFee);
        out.writeString(this.globalOrderId);
        out.writeString(this.title);
        out.writeString(this.payChannel);
        out.writeString(this.number);
        out.writeString(this.bankName);
        out.writeString(this.failReason);
    }

    /**
     * Platform entry point that rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<HandleBean> CREATOR = new Parcelable.Creator<HandleBean>() {

        @Override
        public HandleBean createFromParcel(Parcel source) {
            return new HandleBean(source);
        }

        @Override
        public HandleBean[] newArray(int size) {
            return new HandleBean[size];
        }

    };

    public HandleBean() {
        super();
    }

    /**
     * Reads in exactly the order writeToParcel wrote. df is not read here because its field
     * initializer has already created it.
     */
    public HandleBean(Parcel in) {
        this.id = in.readString();
        this.userId = in.readString();
        this.accountId = in.readString();
        this.bankcardId = in.readString();
        this.tradeType = in.readInt();
        this.money = in.readDouble();
        this.realMoney = in.readDouble();
        this.createdAt = in.readLong();
        this.createdAtString = in.readString();
        this.updatedAt = in.readLong();
        this.confirmStatus = in.readInt();
        this.tradeStatus = in.readInt();
        this.confirmAdminId = in.readString();
        this.confirmAt = in.readLong();
        this.totalCommisionFee = in.readDouble();
        this.productId = in.readString();
        this.frozenId = in.readString();
        this.hqAffordFee = in.readDouble();
        this.userAffordFee = in.readDouble();
        this.globalOrderId = in.readString();
        this.title = in.readString();
        this.payChannel = in.readString();
        this.number = in.readString();
        this.bankName = in.readString();
        this.failReason = in.readString();
    }


}
