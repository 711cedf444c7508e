/*
 * Hosts the four main tabs and ties several app-wide services to this screen's lifetime. onCreate
 * starts push registration, builds the fragments in tab order, gives them and the RadioGroup to
 * FragmentTabAdapter, and swaps each tab's icon between the selects and normals arrays on every
 * check change. It also copies the assets database, registers with AppManager, listens for
 * screen-off broadcasts and forces an update check; onDestroy undoes the receiver and the
 * AppManager entry. Pause and resume are passed on to the visible fragment, touches go to
 * registered TouchListeners, and back must be pressed twice within two seconds to exit.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.AppManager;
import com.quanoza.app.R;
import com.quanoza.app.adapter.FragmentTabAdapter;
import com.quanoza.app.common.DatabaseFileCopier;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.fragment.AccountFragment;
import com.quanoza.app.fragment.IndexFragment;
import com.quanoza.app.fragment.MoreFragment;
import com.quanoza.app.fragment.NewPlanFragment;
import com.quanoza.app.receiver.ScreenOffReceiver;
import com.quanoza.app.service.HQPushIntentService;
import com.quanoza.app.utils.NameValuePair;
import com.quanoza.app.utils.PushAliasTask;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序主导航菜单 采用FragMent实现
 * 
 */
public class MainActivity extends BaseActivity {

	private Fragment currentFragment;

	private TextView titleText;

	private View titleLeftLine;
	private View titleRightLine;
	private LinearLayout personLayout;
	private ScreenOffReceiver overReceiver;
	private RadioGroup tabGroup;
	private FragmentTabAdapter tabsAdapter;
    public List<Fragment> fragments = new ArrayList<Fragment>();
    
    /**
     * Indexed by tab position, in the order fragments are added in onCreate: IndexFragment,
     * NewPlanFragment, AccountFragment, MoreFragment. Both arrays need an entry for every
     * RadioGroup child.
     */
    int[] selects = {R.drawable.home_icon_select,R.drawable.plan_select,R.drawable.mine_select,R.drawable.more_select};
    int[] normals = {R.drawable.home_icon,R.drawable.plan,R.drawable.mine,R.drawable.more};
    
    public int defaultTab = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.master);
		initPush();
        fragments.add(Fragment.instantiate(this, IndexFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, NewPlanFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, AccountFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, MoreFragment.class.getName()));

        tabGroup = (RadioGroup) findViewById(R.id.tabs_rg);
        tabsAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, tabGroup);
        
        tabsAdapter.setOnTabCheckChangeListener(new FragmentTabAdapter.OnTabCheckChangeListener() {
            public void OnTabCheckChanged(int checkedId) {
                // Turns the checked view id into a position so it can index the drawable arrays.
                // Every child is cast to TextView and restyled, not just the two that changed.
                int index = tabGroup.indexOfChild(tabGroup.findViewById(checkedId));
                TextView tv;
                for(int i=0;i<tabGroup.getChildCount();i++){
                	tv = (TextView) tabGroup.getChildAt(i);
                	if(i != index){
                		tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(normals[i]), null, null);
                	}else{
                		tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(selects[i]), null, null);
                	}
                }
            }
        });

		initStatistics();
		AppManager.getAppManager().addActivity(this);
		registerScreenOffReceiver();
		// 友盟自动更新
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.setUpdateOnlyWifi( false);
		UmengUpdateAgent.setUpdateListener( null);
		UmengUpdateAgent.forceUpdate(this);
	}

	private void initPush() {
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		mPushAgent.setPushIntentServiceClass(HQPushIntentService.class);
		// The flag is looked up under a key that includes the logged-in user id, so each user has
		// a separate "added" flag. While it is false, an alias task runs on every creation of this
		// screen.
		boolean isAdded = AppContext.getInstance().getFlag("push" + AppContext.getInstance().getLoginUserId(), false, "added");
		if (!isAdded) {
			// Logged-in users register with their api_token; otherwise the task gets only the
			// context.
			if (AppContext.getInstance().isLoggedIn()) {
				new PushAliasTask(this, new NameValuePair<String, String>("api_token",
						(String) AppContext.getInstance().get("api_token", "")), true).execute();
			} else {
				new PushAliasTask(this).execute();
			}
		}
	}
	
	public static final int REQUEST_CODE_MESSAGE_LOAD = 401;
	public static final int REQUEST_CODE_MESSAGE_RESET = 402;

    public void selectTab(int index) {
    	// Selects a tab by simulating a tap on the child at that index, so whatever reacts to a
    	// tap reacts here too.
    	tabGroup.getChildAt(index).performClick();
    }
    
    public int getCurrentTab() {
    	// Linear scan for the child whose id matches the checked one. Returns 0 when no child
    	// matches.
    	for(int i=0;i<tabGroup.getChildCount();i++) {
    		if(tabGroup.getChildAt(i).getId() == tabGroup.getCheckedRadioButtonId()) {
        		return i;
        	}
    	}
    	return 0;
    }

	private void registerScreenOffReceiver() {
		IntentFilter filter = new IntentFilter();
		// ACTION_SCREEN_OFF reaches only receivers registered in code, so this receiver works only
		// while this activity exists; onDestroy unregisters it.
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.setPriority(Integer.MAX_VALUE);
		overReceiver = new ScreenOffReceiver();
		registerReceiver(overReceiver, filter);
	}

	private void initTitleBar() {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.content_frame);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_main);
		titleText = (TextView) findViewById(R.id.main_title_center_tv);
		personLayout = (LinearLayout) findViewById(R.id.main_title_person);
		titleLeftLine = findViewById(R.id.custom_title_main_left_line);
		titleRightLine = findViewById(R.id.custom_title_main_right_line);
		titleLeftLine.setSelected(true);
		titleText.setText(R.string.user_home);
		personLayout.setOnClickListener(new MainClickListener(this));
	}

	private void emptyHook() {
	}

	public void updateTitle(int newIndex) {
		// Reads views set up by initTitleBar, so that must have run first. Index 0 selects the
		// left line and the home title, and any other index selects the right line.
		titleText.setText(newIndex == 0 ? R.string.user_home : R.string.person);
		if (newIndex == 0) {
			titleLeftLine.setSelected(true);
			titleRightLine.setSelected(false);
		} else {
			titleLeftLine.setSelected(false);
			titleRightLine.setSelected(true);
		}
	}

	/**
	 * Skipping super keeps both view and fragment state out of the bundle.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// 不调用super，不保存状态
	}
	
	
    private long lastBackPressTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// lastBackPressTime starts at 0, so the first press always shows the toast. For
			// example, presses at 10000 ms and 11500 ms are 1500 apart and exit, while a second
			// press at 12500 ms is 2500 apart and starts a new window.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				ToastUtils.show(this, "再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
			    // System.exit ends the process at once, without the normal finish path or this
			    // activity's onDestroy.
			    System.exit(0);
			}
			consume = true;
		} else {
			consume = super.onKeyDown(keyCode, event);
		}
		return consume;
	}

	public static interface TouchListener {
		void onTouch(MotionEvent ev);
	}

	private ArrayList<TouchListener> touchListeners = new ArrayList<TouchListener>();

	public void addTouchListener(TouchListener touchListener) {
		touchListeners.add(touchListener);
	}

	public void removeTouchListener(TouchListener touchListener) {
		touchListeners.remove(touchListener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each listener sees every event before normal dispatch and cannot consume it. Listeners
		// must not add or remove themselves inside onTouch, because the list is being iterated.
		for (TouchListener t : touchListeners) {
			t.onTouch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
        Log.d("HQdebug","main onResume");
		if(tabsAdapter != null){
			try {
				// The current fragment's onResume is called directly. Any exception, such as a
				// position outside the list, is ignored.
				Fragment f = fragments.get(tabsAdapter.getCurrentPosition());
				f.onResume();
			} catch (Exception e) {
				
			}
		}	
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		//如果当前页面正在显示的fragment调用其onPause方法
		if(tabsAdapter != null){
			try {
				Fragment f = fragments.get(tabsAdapter.getCurrentPosition());
				f.onPause();
			} catch (Exception e) {
				
			}
		}	
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Marks the app as in the background in AppContext whenever this screen stops.
		if (!AppContext.getInstance().isInBackground()) {
			AppContext.getInstance().setInBackground(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (overReceiver != null) {
			unregisterReceiver(overReceiver);
		}
		AppManager.getAppManager().removeActivity(this);
	}

	public void initStatistics() {
		 // Runs on every onCreate of this activity.
		 new DatabaseFileCopier(this).copyFromAssets();
	}
}
