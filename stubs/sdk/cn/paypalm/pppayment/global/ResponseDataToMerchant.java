// Stand-in for PayPalm's ResponseDataToMerchant (not served by any registry): the merchant's callback for a payment's outcome.
package cn.paypalm.pppayment.global;

public interface ResponseDataToMerchant {
	/** status 1 is paid; -2 is not paid. */
	void responseData(int status, String msg);
}
