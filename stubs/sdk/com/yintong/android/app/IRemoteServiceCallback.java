// Stand-in for LLPay's IRemoteServiceCallback (not served by any registry): the app's callback registered with the pay service; the stand-in service calls nothing on it.
package com.yintong.android.app;

public interface IRemoteServiceCallback {
}
