/*
 * Base for the app's screens. Each instance registers with AppManager while alive and reports
 * resume and pause to MobclickAgent. onStop marks the app inactive once none of its activities is
 * in the foreground; the next onResume of any subclass reads that flag, resets it and opens
 * LockActivity if a lock with a non-empty password is set. Touch dispatch also hides the soft
 * keyboard when a press lands outside the focused EditText.
 */
package com.quanoza.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quanoza.app.AppContext;
import com.quanoza.app.AppManager;
import com.quanoza.app.R;
import com.quanoza.app.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().removeActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// 判断当前Activity是否需要加锁
		if (!AppContext.getInstance().isActive() || AppContext.forceLock) {
			// Active is set and forceLock cleared before the lock check, so the lock is offered
			// once per return rather than on every later resume.
			AppContext.getInstance().setActive(true);
			AppContext.forceLock = false;
			if (AppContext.getInstance().isLockEnabled()
					&& !StringUtils.isEmpty(AppContext.getInstance().getLockPassword())) {
				Intent intent = new Intent(this, LockActivity.class);
				intent.putExtra("phone",
						(String) AppContext.getInstance().getPreference("uname", ""));
				startActivity(intent);
				overridePendingTransition(R.anim.go_in, R.anim.go_out);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!AppContext.getInstance().isAppOnForeground()) { // 代表当前的APP处于后台而没有处在任何前端Activity的状态
			AppContext.getInstance().setActive(false);
		}
	}
	
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press is tested, and the event still goes through normal dispatch afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
					im.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
               
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev))
            return true;
        return onTouchEvent(ev);
    }
 
    /**
     * Returns true only when v is an EditText and the touch lies outside its window rectangle;
     * edges count as outside. For example, a field at (100,200) sized 300x50 spans x 100–400 and y
     * 200–250, so a touch at (50,220) is outside.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean flag = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                flag = false;
            } else {
                flag = true;
            }
        }
        return flag;
    }

}
