// Stand-in for LLPay's IPayService (not served by any registry): the bound pay service's interface, with its local Stub.
package com.yintong.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPayService extends IInterface {

	/** Pays the order described by the JSON payInfo; returns the JSON result. */
	String pay(String payInfo) throws RemoteException;

	void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

	void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

	abstract class Stub extends Binder implements IPayService {
		private static final String DESCRIPTOR = "com.yintong.android.app.IPayService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The service runs in the app's process, so the binder is the service itself. */
		public static IPayService asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			return (IPayService) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
