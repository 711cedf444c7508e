/*
 * Carries one bound bank card and passes it between Android components as a Parcelable.
 * writeToParcel writes the thirteen fields in a fixed order, and the Parcel constructor reads them
 * back in exactly that order. Any field that is added, removed or moved must therefore change in
 * both places at once. CREATOR is the hook the platform calls to rebuild instances and arrays.
 */
package com.quanoza.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BankBean implements Parcelable {

	public long id;
	public long userId;// 银联，银联原值返回
	public String bankType;//银行类型
	public boolean deleted;//是否可删除 true:可以删除 false:不可以删除
	
	public String province;//省名（或省代码）
	public String city;//城市名（或城市代码）
	public long caeatedAt;//银行卡绑定时间（unix时间戳）
	public long updatedAt;//银行卡更新时间（unix时间戳）
	public String number;//银行卡号
	public String name;//银行卡所有人真实姓名
	public String channelName;//银行卡所属银行通道名（中文），如：支付宝,微信支付,拉卡拉支付等
	public String branch;//银行英文名（PY大写），如：ICBC,CCB
	public String image;//银行标志图片url地址
	
	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(this.id);
		out.writeLong(this.userId);
		out.writeString(this.bankType);
		// The flag is written as a one-element boolean array, so the reading side must supply an
		// array of the same length.
		out.writeBooleanArray(new boolean[]{this.deleted});
		out.writeString(this.province);
		out.writeString(this.city);
		out.writeLong(this.caeatedAt);
		out.writeLong(this.updatedAt);
		out.writeString(this.number);
		out.writeString(this.name);
		out.writeString(this.channelName);
		out.writeString(this.branch);
		out.writeString(this.image);
	}
	
	public static final Parcelable.Creator<BankBean> CREATOR = new Parcelable.Creator<BankBean>() {

		@Override
		public BankBean createFromParcel(Parcel source) {
			return new BankBean(source);
		}

		@Override
		public BankBean[] newArray(int size) {
			return new BankBean[size];
		}

	};

	public BankBean() {
		super();
	}

	public BankBean(Parcel in) {
		this.id = in.readLong();
		this.userId = in.readLong();
		this.bankType = in.readString();
		// The length must be 1 to match the array written in writeToParcel, because
		// readBooleanArray fails when the lengths differ.
		boolean[] _deleted = new boolean[1];
		in.readBooleanArray(_deleted);
		this.deleted = _deleted[0];
		this.province = in.readString();
		this.city = in.readString();
		this.caeatedAt = in.readLong();
		this.updatedAt = in.readLong();
		this.number = in.readString();
		this.name = in.readString();
		this.channelName = in.readString();
		this.branch = in.readString();
		this.image = in.readString();
	}
}
