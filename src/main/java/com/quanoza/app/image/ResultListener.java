/*
 * Callbacks a loader response is routed through; LoaderHandler calls onStart on success and
 * onCancel on failure.
 */
package com.quanoza.app.image;

import com.quanoza.app.loader.response.ApiResponse;

public interface ResultListener<Result> {
	void onStart(ApiResponse<Result> response);

	void onCancel(ApiResponse<Result> response);

	void onSuccess(ApiResponse<Result> response);

	void onFailure(ApiResponse<Result> response);
}
