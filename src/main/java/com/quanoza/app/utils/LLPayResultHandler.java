/*
 * Turns a payment result message into a result screen. For what == 1 it parses the JSON string in
 * msg.obj, derives a status flag and a message, and on success closes the two recharge screens
 * through AppManager. For any what it then starts RechargeResultActivity from the owning
 * LLPayUtil's activity, passing status, realmoney, the no_order value and ret_msg.
 */
package com.quanoza.app.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quanoza.app.AppManager;
import com.quanoza.app.ui.RechageBankList;
import com.quanoza.app.ui.RechageLLActivity;
import com.quanoza.app.ui.RechargeResultActivity;

import org.json.JSONObject;

class LLPayResultHandler extends Handler {  
 	final LLPayUtil payUtil;
 	LLPayResultHandler(LLPayUtil llPayUtil){
 		payUtil = llPayUtil;
 	}
		@Override  
        public void handleMessage(Message msg) {  
            // msg.obj is cast to String here, so a non-String payload throws ClassCastException
            // before the switch runs.
            Object obj = (String) msg.obj;  
            int status = 0;
            String ret_code ="";
            String ret_msg ="";
            String codeMd5 ="";
        	switch (msg.what) {  
            	case 1:
            	{
            		JSONObject json = ResponseParser.parse((String)obj);
            		 
            		ret_code = json.optString("ret_code");
            		ret_msg = json.optString("ret_msg");
            		json.optString("money_order");
            		codeMd5 = json.optString("no_order");
            		// status becomes 1 only when ret_code is "0000" and result_pay equals SUCCESS
            		// ignoring case; every other combination leaves it 0.
            		if ("0000".equals(ret_code)) {
            			String result_pay = json.optString("result_pay");
            			if("SUCCESS".equalsIgnoreCase(result_pay)) {
            				status=1;
                           try {
                        	   
							AppManager.getInstance().finishActivity(RechageLLActivity.class);
							AppManager.getInstance().finishActivity(RechageBankList.class);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
            				
            			} else {
            				status=0;
            			}
            		} else if ("2008".equals(ret_code)) {
            			String result_pay = json.optString("result_pay");
            			if("PROCESSING".equalsIgnoreCase(result_pay)) {
            				status=0;
            			} else {
							status = 0;
						}
            		} else {
            			status=0;
            		}
            	}
            	// Case 1 has no break and runs on into default, which only breaks. For any other
            	// what value, the result screen is still started with status 0 and empty strings.
            	default:
            	break;
            }  
            super.handleMessage(msg);
            
            // This check runs after the switch, so ret_code "1502" replaces the message with a
            // fixed text whatever result_pay holds.
            if("1502".equals(ret_code)){
            	ret_msg ="此卡不存在";
            }
            Intent intent3=new Intent(payUtil.activity, RechargeResultActivity.class);
       	 	intent3.putExtra("status", status);
       	 	intent3.putExtra("money", payUtil.realmoney);
       	 	intent3.putExtra("order", codeMd5);
       	 	intent3.putExtra("msg", ret_msg);
       	 	payUtil.activity.startActivity(intent3);
        }   
}
