/*
 * Holds a list of purchase entries. The inner Buy class turns its stored timestamp into a relative
 * "time ago" string measured against the current clock. Buy is a non-static inner class, so each
 * instance belongs to an enclosing Buys.
 */
package com.quanoza.app.bean;

import java.util.List;

public class Buys 
{
	private List<Buy> buys;

	public List<Buy> getBuys()
	{
		return buys;
	}

	public void setBuys(List<Buy> buys)
	{
		this.buys = buys;
	}
	/**
	 * 购买活动
	 */
	public class Buy
	{
		private String nick;
		private long buy_str;
		private String type;
		private long real_money;
		
		
		public String getNick()
		{
			return nick;
		}
		public void setNick(String nick)
		{
			this.nick = nick;
		}
		public long getMoney()
		{
			return real_money;
		}
		public void setMoney(long real_money)
		{
			this.real_money = real_money;
		}
		public String getType()
		{
			return type;
		}
		public void setType(String type)
		{
			this.type = type;
		}
		/**
		 * Gives the elapsed time since buy_str, read as epoch milliseconds, in the largest whole
		 * unit only; 3,725,000 ms has 0 days and 1 hour, so it returns "1小时前". A timestamp in the
		 * future makes every quotient zero or negative and falls through to "不到1秒前".
		 */
		public String getBuy_str()
		{
			long subTime = System.currentTimeMillis() - buy_str;
			if(subTime/86400000L > 0 )
			{
				return (subTime/86400000L) + "天前";
			}
			// 除去天
			subTime %= 86400000L;
			if(subTime/3600000L > 0 )
			{
				return (subTime/3600000L) + "小时前";
			}
			// 除去小时
			subTime %= 3600000L;
			if(subTime/60000L > 0 )
			{
				return (subTime/60000L) + "分钟前";
			}
			// 除去分钟
			subTime %= 60000L;
			if(subTime/1000L >0 )
			{
				return (subTime/1000L) + "秒前";
			}
			return "不到1秒前";
		}
		public void setBuy_str(long buy_str)
		{
			this.buy_str = buy_str;
		}
		
	}
}
