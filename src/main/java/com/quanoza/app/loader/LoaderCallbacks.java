/*
 * Lifecycle hooks for loader responses, where deliver hands a response back to the manager;
 * LoaderManager implements them and leaves every hook but deliver empty.
 */
package com.quanoza.app.loader;

import com.quanoza.app.loader.response.ApiResponse;

public interface LoaderCallbacks {

	public abstract void setPaused(boolean b);

	public abstract <Result> void onStart(
			ApiResponse<Result> response);

	<Result> void deliver(ApiResponse<Result> response);

	public abstract <Result> void onFinish(
			ApiResponse<Result> response);

	public abstract <Result> boolean isRunning(
			ApiResponse<Result> response);

}
