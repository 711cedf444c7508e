/*
 * Keeps the latest NetworkInfo and answers connectivity questions from it. It starts from the
 * active network at construction, and each of the three listener callbacks just stores the info it
 * is given. A null info counts as no connection, so every query then returns false.
 */
package com.quanoza.app.network2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.quanoza.app.network.NetworkListener;

public class NetworkState implements NetworkListener {
	
	boolean changed;
	private NetworkInfo networkInfo;
	
    public boolean isConnected() {
    	return networkInfo != null ? networkInfo.isConnected() : false;
    }
    
    /**
     * Wi-Fi counts as fast. On mobile only the listed 3G and 4G subtypes do, while 2G, unknown and
     * unlisted subtypes do not, and neither does any other network type. For example, an LTE
     * connection returns true and an EDGE one returns false.
     */
    public boolean isHighSpeed() {
    	if(null == networkInfo || !networkInfo.isConnected()) {
    		return false;
    	}
        int networkType = networkInfo.getType();
        int subType = networkInfo.getSubtype();
        switch(networkType) {
        case ConnectivityManager.TYPE_WIFI://wifi 上网
            //判断是否正在使用WiFi网络
            return true;
        case ConnectivityManager.TYPE_MOBILE:
        	switch (subType) {
        	case TelephonyManager.NETWORK_TYPE_UNKNOWN:
        	case TelephonyManager.NETWORK_TYPE_GPRS: //联通2g    
        	case TelephonyManager.NETWORK_TYPE_EDGE: //移动2g
        	case TelephonyManager.NETWORK_TYPE_CDMA: //电信2g    
        	case TelephonyManager.NETWORK_TYPE_1xRTT://2G      
        		return false; 
        	case TelephonyManager.NETWORK_TYPE_UMTS:
        	case TelephonyManager.NETWORK_TYPE_EVDO_0: //电信3g    
        	case TelephonyManager.NETWORK_TYPE_EVDO_A: //电信3g    
        	case TelephonyManager.NETWORK_TYPE_HSDPA:
        	case TelephonyManager.NETWORK_TYPE_HSUPA:
        	case TelephonyManager.NETWORK_TYPE_HSPA:
        	case TelephonyManager.NETWORK_TYPE_HSPAP:
        	case TelephonyManager.NETWORK_TYPE_LTE:
        		return true;  
        	default:
        		return false;
        	}
        default:
        	return false;
        }
    }
    
    public boolean isWifi() {
    	// isConnected is checked first, so networkInfo is not null when getType is called.
    	return isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isMobile() {
    	return isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }
    
    public NetworkState(Context context) {
		super();
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, which every query treats as disconnected.
        networkInfo = cm.getActiveNetworkInfo();
	}

	@Override
	public void onConnected(NetworkInfo networkInfo) {
		this.networkInfo = networkInfo;
	}

	@Override
	public void onDisconnected(NetworkInfo networkInfo) {
		this.networkInfo = networkInfo;
	}

	@Override
	public void onChanged(NetworkInfo networkInfo) {
		this.networkInfo = networkInfo;
	}
}
