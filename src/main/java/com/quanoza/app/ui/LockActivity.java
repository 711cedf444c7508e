/*
 * Gates the app behind the gesture pattern saved in the "lock" preferences. initView reads the
 * stored key and parses it into choosePattern, and LockPatternView reports each finished drawing
 * to onPatternComplete. A matching drawing closes the screen. Each wrong drawing counts down
 * unedReboot, and once it runs out the user is logged out behind a dialog that only its button can
 * leave. The two text links and the back key leave without unlocking: the links log out and open
 * LoginActivity, and back goes to AppManager instead of returning to the screen underneath.
 */
package com.quanoza.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.AppManager;
import com.quanoza.app.R;
import com.quanoza.app.utils.StringUtils;
import com.quanoza.app.widget.LockPatternView;
import com.quanoza.app.widget.LockPatternView.Cell;
import com.quanoza.app.widget.LockPatternView.DisplayMode;
import com.quanoza.app.widget.LockPatternView.OnPatternListener;

import java.util.List;

public class LockActivity extends BaseActivity implements OnClickListener,
		OnPatternListener {

	/**
	 * Preference file and key shared with LockSetupActivity, which writes the serialized pattern
	 * that this screen reads back.
	 */
	public static final String LOCK_PREFS = "lock";
	public static final String LOCK_KEY = "lock_key";
	private static final String TAG = "LockActivity";

	private LockPatternView lockPatternView;
	/**
	 * Wrong attempts still allowed before lockout. Starting at 4, wrong drawings report 4, 3, 2
	 * and 1, and the fifth reaches the lockout branch.
	 */
	private int unedReboot = 4;
	private List<LockPatternView.Cell> choosePattern;
	private TextView tv_info;
	private TextView tv_forgetPw;
	private TextView tv_phoneNumber;
	private TextView tv_otherLogin;
	private ImageView iv_headBig,iv_headSmall;
	private Animation translater;
	private String edText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_activity);
		
		initView();
	}
	
	
	private void initView(){
		edText=(String) AppContext.getInstance().get("cell", "");
		SharedPreferences sPref=getSharedPreferences(LOCK_PREFS,0);
		// The default is null, so with nothing saved parsePattern receives null.
		String patternKey=sPref.getString(LOCK_KEY, null);
		
		tv_info=(TextView)findViewById(R.id.lock_activity_info_tv);
		tv_forgetPw=(TextView) findViewById(R.id.lock_forgetpw_tv);
		iv_headBig=(ImageView)findViewById(R.id.lock_activity_head_big);
		iv_headSmall=(ImageView)findViewById(R.id.lock_activity_head_small);
		tv_phoneNumber=(TextView)findViewById(R.id.lock_activity_phone_tv);
		tv_otherLogin=(TextView)findViewById(R.id.lock_otherlogin_tv);
		
		tv_forgetPw.setOnClickListener(this);
		tv_otherLogin.setOnClickListener(this);
		
		tv_phoneNumber.setText(StringUtils.maskPhone(edText));
		
		choosePattern=LockPatternView.parsePattern(patternKey);
		lockPatternView=(LockPatternView)findViewById(R.id.lock_activity_lock_pattern);
		lockPatternView.setOnPatternListener(this);
		
		translater=AnimationUtils.loadAnimation(this, R.anim.lock_translater);
	}
	
	
	@Override
	public void onPatternStart() {
		
	}

	@Override
	public void onPatternCleared() {

	}

	@Override
	public void onPatternCellAdded(List<Cell> pattern) {
		
	}

	@Override
	public void onPatternComplete(List<Cell> pattern) {
		// List.equals compares cell by cell in order, so the same cells drawn in a different order
		// still count as wrong.
		if(pattern.equals(choosePattern)){
			finish();
		}else{
			if(unedReboot>0){
				iv_headBig.setVisibility(View.GONE);
				iv_headSmall.setVisibility(View.VISIBLE);
				tv_info.setVisibility(View.VISIBLE);
				lockPatternView.setDisplayMode(DisplayMode.Wrong);
				// The count is shown before the decrement, so the first wrong drawing reports 4
				// remaining.
				tv_info.setText("密码错误，您还可以输入"+unedReboot+"次");
				tv_info.startAnimation(translater);
				unedReboot--;
			}else{
				// Logout happens before the dialog appears. The dialog ignores outside touches and
				// back, so only its button, handled by LockDialogClickListener, moves on.
				AppContext.getInstance().logout();
				AlertDialog dialog=new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("您已经连续5次输错手势，手势解锁已关闭，请重新登录")
				.setPositiveButton("确定", new LockDialogClickListener(this))
				.create();
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.show();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.lock_forgetpw_tv:
			AppContext.getInstance().logout();
			startActivity(new Intent(LockActivity.this, LoginActivity.class));
			finish();
			break;
		case R.id.lock_otherlogin_tv:
			AppContext.getInstance().logout();
			startActivity(new Intent(LockActivity.this, LoginActivity.class));
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		
		// super.onBackPressed is not called, so back never simply finishes this screen and reveals
		// the activity below it.
		AppManager.getAppManager().exitApp(this);
	}


	
}
