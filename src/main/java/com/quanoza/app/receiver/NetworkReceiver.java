/*
 * Receives connectivity broadcasts, reads the currently active network and passes it to the
 * registered NetworkListeners. The state picks the callback: a network that is not connected goes
 * to onChanged, connected Wi-Fi to onConnected and connected mobile to onDisconnected. A connected
 * network of any other type reaches no listener.
 */
package com.quanoza.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanoza.app.network.NetworkListener;

import java.util.LinkedList;

public class NetworkReceiver extends BaseBroadcastReceiver {
	
	private LinkedList<NetworkListener> listeners = new LinkedList<NetworkListener>();
	
	@Override
	public IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		return intentFilter;
	}
	
	public void addListener(NetworkListener networkListener) {
		// Duplicates are ignored, so a listener added twice is still told once per broadcast, and
		// a single removeListener drops it.
		if(!listeners.contains(networkListener)) {
			this.listeners.add(networkListener);
		}
	}
	
	public void removeListener(NetworkListener networkListener) {
		this.listeners.remove(networkListener);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no active network, listeners hear nothing, so NetworkState keeps its previous info.
        if (networkInfo == null) {
            return;
        }
        
        if (!networkInfo.isConnected()) {
    		for (NetworkListener networkListener : listeners) {
    			networkListener.onChanged(networkInfo);
    		}
        } else {
        	if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
        		for (NetworkListener networkListener : listeners) {
        			networkListener.onConnected(networkInfo);
        		}
        		
        	}else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
        		for (NetworkListener networkListener : listeners) {
        			networkListener.onDisconnected(networkInfo);
        		}
            } 
        }

	}
    
	
}
