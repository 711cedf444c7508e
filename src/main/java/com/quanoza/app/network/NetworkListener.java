/*
 * Callbacks for a network connecting, changing and disconnecting, each given a NetworkInfo.
 */
package com.quanoza.app.network;

import android.net.NetworkInfo;

public interface NetworkListener {

    public abstract void onConnected(NetworkInfo info);

    public abstract void onChanged(NetworkInfo info);

    public abstract void onDisconnected(NetworkInfo info);


}
