package com.quanoza.app.bean;

import java.util.List;

/**
 * 加息计划数据
 * 
 */
public class PlanBean<T> extends BaseBean {
	/** {"productStatus":1,"timeLine":"14天",
	 * "openAmountTitle":"加入金额","openAmountVaule":100,
	 * "yesrInterestTitle":"年化收益","yesrInterestVaule":"13.40%+2.0%",
	 * "riskControl":"本息保障"}*/
	 
	 /** 产品标识，0:rich 1:加息*/
	 public int productType;
	 /** 产品状态*/
	 public int productStatus;
     /** 锁定期*/
	 public String timeLine;
	 /** 加入金额*/
	 public String openAmountTitle;
	 /** 加入金额值*/
	 public int openAmountVaule;
	 /** 投资收益标题*/
	 public String yesrInterestTitle;
	 /** 投资收益值*/
	 public String yesrInterestVaule;
	 /** 本息保障*/
	 public String riskControl;
	
	 /**
	  * Neither productName nor paramsList appears in the sample payload above, so both stay null
	  * unless the source sends them.
	  */
	 public String productName;
	 
	 public List<FinancialPlanBean> paramsList;
	 /** 是否关注*/
	 public boolean isStar;
	 /** 收藏数*/
	 public int countStar;

}
