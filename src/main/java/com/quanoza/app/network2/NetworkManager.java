/*
 * Tracks connectivity by pairing a NetworkReceiver with a NetworkState that listens to it. Once
 * register() puts the receiver on the context, each connectivity broadcast updates what
 * isConnected, isWifi, isMobile and isHighSpeed report, and other listeners can attach to the same
 * receiver. getInstance shares one manager built on the application context, while createInstance
 * builds a new one on each call. The device id is read once, at construction.
 */
package com.quanoza.app.network2;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.quanoza.app.network.NetworkListener;
import com.quanoza.app.receiver.BaseBroadcastReceiver;
import com.quanoza.app.receiver.NetworkReceiver;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class NetworkManager  {
	
	private static NetworkManager instance;
	
	private DeviceInfo deviceInfo;
	private NetworkReceiver networkReceiver;
	private NetworkState networkState;
	/**
	 * Held weakly; if the context has been collected, register and unregister do nothing.
	 */
	private WeakReference<Context> contextRef;
	
	
	/**
	 * Receivers registered through this manager; it stops the same receiver being registered twice
	 * and lets unregister skip one that was never registered.
	 */
	private LinkedList<BaseBroadcastReceiver> receivers = new LinkedList<BaseBroadcastReceiver>();

	private NetworkManager(Context context) {
		super();
		contextRef = new WeakReference<Context>(context);
		deviceInfo = new DeviceInfo(context);
		networkReceiver = new NetworkReceiver();
		networkState  = new NetworkState(context);
		// NetworkState starts from the active network, so queries answer even before register(),
		// but they stop changing until the receiver is registered.
		networkReceiver.addListener(networkState);
	}
	
	public static synchronized NetworkManager getInstance(final Context context) {
		if (instance == null) {
			instance = new NetworkManager(context.getApplicationContext());
		}
		return instance;	    
	}
	
	public static NetworkManager createInstance(Context context) {
		return new NetworkManager(context);
	}
	
	public void register() {
		Context context = contextRef.get();
		if(context != null) {
			registerReceiver(networkReceiver,context);
		}
	}
	
	private void registerReceiver(BaseBroadcastReceiver receiver, Context context) {
		if(null != receiver && !receivers.contains(receiver)) {
			receivers.add(receiver);
			context.registerReceiver(receiver, receiver.getIntentFilter());
		}
	}
	
	private void unregisterReceiver(BroadcastReceiver receiver, Context context) {
		int pos = receivers.indexOf(receiver);
		if(pos != -1) {
			BaseBroadcastReceiver broadcastReceiver = receivers.remove(pos);
			context.unregisterReceiver(broadcastReceiver);
		}
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public String toString() {
		return super.toString();
	}

	public boolean isConnected() {
		return networkState.isConnected();
	}

	public boolean isWifi() {
		return networkState.isWifi();
	}

	public boolean isMobile() {
		return networkState.isMobile();
	}
	
	public void addNetworkListener(NetworkListener networkListener) {
		networkReceiver.addListener(networkListener);
	}

	public void removeNetworkListener(NetworkListener networkListener) {
		networkReceiver.removeListener(networkListener);
	}

	public void unregister() {
		Context context = contextRef.get();
		if(context != null) {
			unregisterReceiver(networkReceiver,context);
		}
	}

	public String getDeviceId() {
		return deviceInfo.getDeviceId2();
	}

	public boolean isHighSpeed() {
		return networkState.isHighSpeed();
	}
}
