/*
 * Builds the app's home screen inside a root LinearLayout, in one of two forms. A logged-in user
 * gets a carousel, a list of recent buys, earnings and rank views, and two rows of digit flippers
 * that animate the max and min rates. A logged-out user gets a carousel and a product card. On
 * activity creation the screen is first filled from cached data, or from built-in default JSON,
 * and then a network request is sent whose callbacks reach the bind methods through the static
 * call helpers. A shared Handler drives carousel auto-paging and the delayed flipper and progress
 * tasks, and the rate animation is a chain: RateRunnable flips the first flipper, then each
 * finished flip uses DigitFlipListener and findFlipperAt to flip the next sibling flipper to the
 * next digit.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.Buys;
import com.quanoza.app.bean.Carousel;
import com.quanoza.app.bean.HomeBean;
import com.quanoza.app.bean.IndexBean;
import com.quanoza.app.cache.AdManager;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.LoaderManager;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.ui.MainActivity;
import com.quanoza.app.ui.MessageCenterActivity;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.LinkUtil;
import com.quanoza.app.utils.StringHelper;
import com.quanoza.app.widget.QuanozaFlipper;
import com.quanoza.app.widget.QuanozaScrollView;
import com.quanoza.app.widget.WaveView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IndexFragment extends Fragment implements View.OnClickListener {

	/**
	 * Identifies the carousel auto-page message; every place that posts it first removes any
	 * pending copy, so only one is queued at a time.
	 */
	private static final int MSG_SCROLL = 606;
	/**
	 * Delay in milliseconds between carousel auto-page messages.
	 */
	private static final long SCROLL_INTERVAL_MS = 2000;
	private QuanozaScrollView scrollView;
	private LinearLayout rootLayout;
	/**
	 * Pages of the carousel pager; addCarouselBanner clears and refills it with two ImageViews for
	 * each carousel entry.
	 */
	List<ImageView> carouselImages = new ArrayList<ImageView>();
	List<Carousel> carousels;
	ViewPager viewPager;
	private PagerAdapter pagerAdapter;
	RadioGroup guideRadioGroup;
	ListView rankListView;
	WaveView waveView;
	private View earningView;
	private View earningNormalView;
	BuyListAdapter buyAdapter;
	private View bottomView;
	private QuanozaFlipper maxRateFlipper;
	private QuanozaFlipper minRateFlipper;
	private Runnable rateRunnable;
	private TextView messageBadge;
	Dialog loadingDialog;
	/**
	 * Read by onResume: when set and the home tab is current, the page requests fresh data for the
	 * current login state.
	 */
	public static boolean needRefresh = false;

	private View topDot1;
	private View topDot2;
	private View bottomDot1;
	private View bottomDot2;
	private View topFlipperEnd;
	private View bottomFlipperEnd;
	private int[] bannerDrawables = new int[] { R.drawable.struct, R.drawable.quanoza, R.drawable.huoqius };
	private boolean loaded = true;
	List<Buys.Buy> buyList = new ArrayList<Buys.Buy>();
	List<Buys.Buy> pendingBuys = new ArrayList<Buys.Buy>();
	HashMap<String, Object> params = new HashMap<String, Object>();
	/**
	 * Shared by carousel paging, the delayed rate flip start and the rank progress tasks; onPause
	 * removes only the carousel message.
	 */
	Handler handler = new CarouselHandler(this);
	/**
	 * Row height for the buy list, derived from screen width: a 640-pixel-wide screen gives 640 *
	 * 0.0984375 = 63 pixels.
	 */
	int itemHeight = (int) (AppContext.screenWidth * 0.0984375f);
	/**
	 * Stays -1 until bindEarningViews computes a rank; otherwise holds the value clamped to 5..95
	 * that onResume reapplies to the wave view.
	 */
	int rankPercent = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent so the layout itself is returned as the fragment's root; the
		// bind methods add the scroll view into it later.
		rootLayout = (LinearLayout) inflater.inflate(R.layout.index_fragment_layout, null);
		return rootLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Cached or built-in data is bound before the request so the page has content while the
		// network call is in flight.
		loadHomeData();
		Dialog dialog = DialogUtils.createLoadingDialog(getActivity());
		// The badge is the ib_left button inside the activity's title bar, so the activity layout
		// must already contain hq_main_title.
		messageBadge = (TextView) getActivity().findViewById(R.id.hq_main_title).findViewById(R.id.ib_left);
		messageBadge.setOnClickListener(this);
		// Login state decides which endpoint is called and therefore whether bindHomeData or
		// bindIndexData receives the response.
		if (AppContext.getInstance().isLogin()) {
			requestLoggedInData(dialog);
		} else {
			requestIndexData(dialog);
		}
	}

	void requestIndexData(Dialog dialog) {
		// The dialog is passed only to IndexCallback here, whereas requestLoggedInData also hands
		// it to setDialog.
		new RequestBuilder<>(getActivity()).setUrl(ApiUrls.HOME_BY_NEW_URL).setRequestType(259)
				.setCallback(new IndexCallback(this, dialog))
				.setParser(new JsonResponseParser(new IndexTypeToken(this))).execute();
	}

	/**
	 * The static call helpers forward to instance methods for classes that hold the fragment as an
	 * argument, such as the request callbacks.
	 */
	static void callRequestLoggedInData(IndexFragment fragment, Dialog dialog) {
		fragment.requestLoggedInData(dialog);
	}

	private void requestLoggedInData(Dialog dialog) {
		new RequestBuilder<>(getActivity()).setUrl(ApiUrls.INDEX_BY_NEW_URL).setRequestType(257).setDialog(dialog)
				.setCallback(new HomeCallback(this, dialog))
				.setParser(new JsonResponseParser(new HomeTypeToken(this))).execute();
	}

	final void requestMessages() {
		// Sends a request to VERIFY_USERINFO_URL and hands the parsed result to
		// VerifyUserCallback.
		new RequestBuilder<>(getActivity()).setUrl(ApiUrls.VERIFY_USERINFO_URL).setRequestType(257)
				.setCallback(new VerifyUserCallback(this))
				.setParser(new JsonResponseParser(new VerifyUserTypeToken(this))).execute();
	}

	final void requestAnnouncements() {
		// Sends a request to COUNT_UNREAD_URL and hands the parsed result to MessageCountCallback.
		new RequestBuilder<>(getActivity()).setUrl(ApiUrls.COUNT_UNREAD_URL).setRequestType(257)
				.setCallback(new MessageCountCallback(this))
				.setParser(new JsonResponseParser(new MessageCountType(this))).execute();
	}

	static void callSetMessageBadge(IndexFragment fragment, boolean unreadMessages) {
		fragment.setMessageBadge(unreadMessages);
	}

	/**
	 * Switches the title-bar button between the unread and read drawables.
	 */
	void setMessageBadge(boolean unreadMessages) {
		if (unreadMessages) {
			messageBadge.setBackgroundResource(R.drawable.message_unread);
		} else {
			messageBadge.setBackgroundResource(R.drawable.message_read);
		}
	}

	final void requestUnreadCount() {
		// Sends a request to BUYS_URL with BuysCallback; unlike the other requests it sets no
		// request type.
		new RequestBuilder<>(getActivity()).setUrl(ApiUrls.BUYS_URL).setCallback(new BuysCallback(this))
				.setParser(new JsonResponseParser(new BuysTypeToken(this))).execute();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks the pager to rebuild its pages after the fragment returns to view.
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}
		if (buyAdapter != null) {
			// Jumps the buy list to its last visible row; the null check on buyAdapter shows
			// whether bindHomeData has created the list.
			rankListView.setSelection(rankListView.getLastVisiblePosition());
		}
		// A refresh happens only while the home tab is current and needRefresh is set; the login
		// state picks the endpoint, just as in onActivityCreated.
		if (isOnHomeTab() && AppContext.getInstance().isLogin() && needRefresh) {
			requestLoggedInData(DialogUtils.createLoadingDialog(getActivity()));
		} else if (isOnHomeTab() && !AppContext.getInstance().isLogin() && needRefresh) {
			requestIndexData(DialogUtils.createLoadingDialog(getActivity()));
		}
		// Removing before sending keeps a single paging message even when addCarouselBanner has
		// already queued one.
		handler.removeMessages(MSG_SCROLL);
		handler.sendEmptyMessageDelayed(MSG_SCROLL, SCROLL_INTERVAL_MS);
		if (waveView != null) {
			// -1 means no rank was computed, so the wave keeps whatever progress it already has.
			if (rankPercent != -1) {
				waveView.setProgress(rankPercent);
			}
			waveView.startWave();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops carousel paging and the wave animation while the fragment is not in view.
		handler.removeMessages(MSG_SCROLL);
		if (waveView != null) {
			waveView.stopWave();
		}
	}

	private void loadHomeData() {
		// A logged-in user with a cached INDEX_BY_NEW_URL entry is shown the home layout from that
		// entry.
		if (AppContext.getInstance().isLogin()) {
			AdManager.CacheEntry indexBean = LoaderManager.getCache().getEntry(ApiUrls.INDEX_BY_NEW_URL);
			if (indexBean != null) {
				try {
					bindHomeData((HomeBean) ((BaseBean) new JsonResponseParser(new HomeBeanTypeToken(this))
							.parse(indexBean.data)).getData());
					// Both success and a parse failure return here, so a cached logged-in entry
					// never falls back to the index data; only a missing entry lets the code below
					// run.
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
		}
		// Reached when the user is logged out or has no cached home entry; the logged-out index
		// layout is built from the cache or from the built-in JSON.
		AdManager.CacheEntry cacheEntry = LoaderManager.getCache().getEntry(ApiUrls.HOME_BY_NEW_URL);
		if (cacheEntry == null) {
			// 没有缓存时使用内置的默认首页数据
			try {
				IndexBean indexBean = (IndexBean) ((BaseBean) new JsonResponseParser(new IndexBeanTypeToken(this))
						.parse("{\"retcode\":0,\"data\":{\"productMessageOne\":\"1元起购\",\"riskControlMessage\":\"\",\"productMessages\":[\"上限1万\",\"期限7天\"],\"yearInterestPlus\":\"+2.0%\",\"yearInterest\":\"12\",\"carousels\":[{\"link\":\"http://www.finplan.example/mobile/access_sina_hosting.html\",\"linkType\":\"web\",\"title\":\"星辰理财全面接入新浪支付托管\",\"image\":\"http://www.finplan.example/source/images/1022_640_292.jpg\",\"shareUrl\":\"\",\"shareDescription\":\"\",\"shareImg\":\"\",\"shareTitle\":\"\"},{\"link\":\"http://www.finplan.example/v\",\"linkType\":\"web\",\"title\":\"星辰分红\",\"image\":\"http://www.finplan.example/source/images/640_292_1118.jpg\",\"shareUrl\":\"http://www.finplan.example/v\",\"shareDescription\":\"星辰计划现金分红破百万，实诚年化10%+收益！新手更有惊喜享！\",\"shareImg\":\"http://www.finplan.example/source/mobile/images/share_title_img_1218.jpg\",\"shareTitle\":\"来星辰，一份投资两份收益！\"},{\"link\":\"http://www.finplan.example/mobile/join_association.html\",\"linkType\":\"web\",\"title\":\"星辰网入选北京市网贷行业协会监事会创始会员单位\",\"image\":\"https://www.finplan.example/assets/ke/image/20150205/20150205174000_115_23111.jpg\",\"shareUrl\":\"http://www.finplan.example/mobile/join_association.html\",\"shareDescription\":\"星辰网以监事会发起成员单位身份成为首批监事会创始会员。\",\"shareImg\":\"https://www.finplan.example/assets/ke/image/20150205/20150205174000_115_23111.jpg\",\"shareTitle\":\"星辰网当选北京网贷协会监事会创始会员\"},{\"link\":\"https://www.finplan.example/mobile/introduction_jihua.html?hidemenu=true\",\"linkType\":\"web\",\"title\":\"新手帮助\",\"image\":\"https://www.finplan.example/source/images/app/carousel_newbie-750x343.png\",\"shareUrl\":\"https://www.finplan.example/mobile/introduction_jihua.html?hidemenu=true\",\"shareDescription\":\"首款活期理财，10%年化+月月现金分红，新手还享首月30%加息。\",\"shareImg\":\"https://www.finplan.example/source/images/app/carousel_newbie-750x343.png\",\"shareTitle\":\"星辰计划，年化10%的活期理财\"}],\"productName\":\"新用户专享\",\"productType\":\"5\"},\"success\":true}"
								.getBytes())).getData();
				bindIndexData(indexBean);
			} catch (Exception e) {
			}
		} else {
			try {
				// Cached index data is parsed with IndexBeanAltTypeToken, while the built-in JSON
				// uses IndexBeanTypeToken.
				bindIndexData((IndexBean) ((BaseBean) new JsonResponseParser(new IndexBeanAltTypeToken(this))
						.parse(cacheEntry.data)).getData());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	static void callBindHomeData(IndexFragment fragment, HomeBean indexBean) {
		fragment.bindHomeData(indexBean);
	}

	void bindHomeData(HomeBean indexBean) {
		// The previous scroll view is emptied and detached, so a repeated bind replaces the page
		// instead of stacking a second one under it.
		if (scrollView != null) {
			scrollView.removeAllViews();
			rootLayout.removeView(scrollView);
		}
		// A fresh detail dialog is created on each bind; tapping its loading_dialog_ll area
		// dismisses it, and the header's user_info icon shows it.
		loadingDialog = DialogUtils.createIndexDetailDialog(getActivity());
		loadingDialog.findViewById(R.id.loading_dialog_ll).setOnClickListener(new DismissIndexDialogClickListener(this));
		scrollView = new QuanozaScrollView(getActivity());
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Here getActivity() is the bean's own method, which returns the carousel list, not the
		// fragment's host activity.
		carousels = indexBean.getActivity();
		if (carousels != null && !carousels.isEmpty()) {
			addCarouselBanner(carousels, scrollView, inflater);
			View dividerView = new View(getActivity());
			dividerView.setBackgroundColor(Color.TRANSPARENT);
		}
		earningView = inflater.inflate(R.layout.index_earning_layout, null);
		View headerView = inflater.inflate(R.layout.index_earning_layout_header, null);
		ImageView questionIV = (ImageView) headerView.findViewById(R.id.user_info);
		bottomView = inflater.inflate(R.layout.index_earning_layout_bottom, null);
		earningNormalView = earningView.findViewById(R.id.earning_normal);
		bindEarningViews(indexBean);
		headerView.findViewById(R.id.user_info).setOnClickListener(new ShowIndexDialogClickListener(this));

		// Disabled so the buy rows take no touches; its rows come from buyList through
		// BuyListAdapter.
		rankListView = new ListView(getActivity());
		rankListView.setEnabled(false);
		buyAdapter = new BuyListAdapter();
		rankListView.setAdapter(buyAdapter);
		rankListView.setDivider(null);
		rankListView.setVerticalScrollBarEnabled(false);
		// Views are stacked top to bottom in this order: buy list, spacer, header, earnings,
		// bottom rank section, each given a scale factor.
		scrollView.addScaledView(rankListView, 0.09375f);
		scrollView.addScaledView(new View(getActivity()), 0.025f);
		scrollView.addScaledView(headerView, 0.09375f);
		scrollView.addScaledView(earningView, 0.1875f);
		scrollView.addScaledView(bottomView, 0.625f);
		// addView fails for a view that already has a parent, so any parent is detached before the
		// scroll view is added to rootLayout.
		ViewGroup vp = (ViewGroup) scrollView.getParent();
		if (vp != null) {
			vp.removeView(scrollView);
		}
		rootLayout.addView(scrollView);

		String maxRate = indexBean.getMaxRate();
		String minRate = indexBean.getMinRate();
		// The flippers, dots and end views are looked up through the activity's view tree rather
		// than through the views inflated above.
		maxRateFlipper = (QuanozaFlipper) getActivity().findViewById(R.id.flipper1);
		topDot1 = getActivity().findViewById(R.id.top_dot1);
		topDot2 = getActivity().findViewById(R.id.top_dot2);
		topFlipperEnd = getActivity().findViewById(R.id.top_flipper_end);
		bottomDot1 = getActivity().findViewById(R.id.bottom_dot1);
		bottomDot2 = getActivity().findViewById(R.id.bottom_dot2);
		bottomFlipperEnd = getActivity().findViewById(R.id.bottom_flipper_end);
		// A leading "0" is dropped, so one fewer integer digit is flipped. topDot1 or topDot2 is
		// shown to place the decimal point for the shorter or longer form. The end view is made
		// invisible, which keeps its space.
		if (maxRate.startsWith("0")) {
			maxRate = maxRate.substring(1);
			topFlipperEnd.setVisibility(View.INVISIBLE);
			topDot1.setVisibility(View.VISIBLE);
			topDot2.setVisibility(View.GONE);
		} else {
			topFlipperEnd.setVisibility(View.VISIBLE);
			topDot1.setVisibility(View.GONE);
			topDot2.setVisibility(View.VISIBLE);
		}
		// The flipper chain gets the digits without the point. For example, maxRate "08.5" becomes
		// "8.5" above, the listener gets "85", and RateRunnable flips the first flipper to 8.
		maxRateFlipper.setFlipperListener(new DigitFlipListener(maxRate.replace(".", "")));
		// The tag stores the flipper's position among its siblings, and findFlipperAt starts its
		// search for the next flipper after that position.
		maxRateFlipper.setTag(((ViewGroup) maxRateFlipper.getParent()).indexOfChild(maxRateFlipper));
		minRateFlipper = (QuanozaFlipper) getActivity().findViewById(R.id.flipper2);
		if (minRate.startsWith("0")) {
			minRate = minRate.substring(1);
			bottomFlipperEnd.setVisibility(View.INVISIBLE);
			bottomDot1.setVisibility(View.VISIBLE);
			bottomDot2.setVisibility(View.GONE);
		} else {
			bottomFlipperEnd.setVisibility(View.VISIBLE);
			bottomDot1.setVisibility(View.GONE);
			bottomDot2.setVisibility(View.VISIBLE);
		}
		minRateFlipper.setFlipperListener(new DigitFlipListener(minRate.replace(".", "")));
		minRateFlipper.setTag(((ViewGroup) minRateFlipper.getParent()).indexOfChild(minRateFlipper));
		// Cancels a start task still pending from an earlier bind, so two chains never begin on
		// the same flippers.
		if (rateRunnable != null) {
			handler.removeCallbacks(rateRunnable);
		}
		rateRunnable = new RateRunnable(maxRate, minRate);
		// The first digit flips 500 ms after binding, on the shared handler.
		handler.postDelayed(rateRunnable, 500);
	}

	private void bindEarningViews(HomeBean indexBean) {
		// Fills the total-earnings text, the rank text and the wave progress; any exception from
		// the bean values is caught and the rest of the method is skipped.
		TextView normalAllTV = (TextView) earningNormalView.findViewById(R.id.normal_all);
		TextView rankAllTV = (TextView) bottomView.findViewById(R.id.rank_all);
		TextView rankAllTVPercent = (TextView) bottomView.findViewById(R.id.rank_all_percent);
		waveView = (WaveView) bottomView.findViewById(R.id.wave_view);
		ImageView circleIV = (ImageView) bottomView.findViewById(R.id.circle);
		// Registers BannerLayoutListener with the circle image so it runs after the wave view is
		// laid out.
		waveView.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(this, circleIV));
		TextView rankTV = (TextView) bottomView.findViewById(R.id.rank);
		normalAllTV.setText(indexBean.getTotal());
		rankAllTV.setText("昨日在投收益排名");
		try {
			// A yesterday rank of 0 is treated as no rank: the text says so and a progress reset
			// task is posted instead of an update.
			if (indexBean.getYesterdayrank() == 0) {
				rankAllTVPercent.setText("暂无排名");
				handler.postDelayed(new ProgressResetRunnable(this), 100);
			} else {
				// Share of users beaten: rank 30 out of 200 users gives 100 - (100 * 30) / 200 =
				// 85, and the text reads 85%.
				rankPercent = (int) (100 - (float) (100 * indexBean.getYesterdayrank()) / (float) indexBean
						.getUserCount());
				rankAllTVPercent.setText("击败" + rankPercent + "%的用户");
				// The clamp runs after the text is set, so only the wave progress is kept within
				// 5..95; a computed 98 still reads 98% in the text.
				if (rankPercent > 95) {
					rankPercent = 95;
				} else if (rankPercent < 5) {
					rankPercent = 5;
				}
				handler.postDelayed(new ProgressUpdateRunnable(this), 100);
			}
			// The rank-change text is shown only when both yesterday's and the day before's ranks
			// are non-zero.
			if (indexBean.getYesterdayrank() == 0 || indexBean.getBeforeYesterdayRank() == 0) {
				rankTV.setVisibility(View.INVISIBLE);
			} else {
				rankTV.setVisibility(View.VISIBLE);
				rankTV.setText(indexBean.getRank());
			}
		} catch (Exception ign) {
		}
	}

	static void callBindIndexData(IndexFragment fragment, IndexBean indexBean) {
		fragment.bindIndexData(indexBean);
	}

	/**
	 * The logged-out layout: unlike bindHomeData, this reuses an existing scroll view by clearing
	 * its children instead of replacing it.
	 */
	void bindIndexData(IndexBean indexBean) {
		if (scrollView != null) {
			scrollView.removeAllViews();
		} else {
			scrollView = new QuanozaScrollView(getActivity());
		}
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		carousels = indexBean.getCarousels();
		if (carousels != null && !carousels.isEmpty()) {
			addCarouselBanner(carousels, scrollView, inflater);
		}
		View newBuyView = inflater.inflate(R.layout.new_buy_view, null);
		// The card is sized from the screen width: 1080 pixels gives a card 648 wide and 563 tall,
		// a divider 281 wide, and a buy button 540 by 92.
		int screenWidth = DialogUtils.getScreenSize(getActivity())[0];
		double height;

		screenWidth = screenWidth * 3 / 5;
		height = screenWidth / 1.15;

		newBuyView.findViewById(R.id.huoqiuplans_fragment_rl).setLayoutParams(
				new LinearLayout.LayoutParams(screenWidth, (int) height));
		newBuyView.findViewById(R.id.huoqiuplans_fragment_ll).setLayoutParams(
				new LinearLayout.LayoutParams(screenWidth, (int) height));
		newBuyView.findViewById(R.id.huoqiuplans_fragment_line).setLayoutParams(
				new LinearLayout.LayoutParams((int) (screenWidth / 2.3), 1));
		View view = newBuyView.findViewById(R.id.huoqiuplans_fragment_buy);
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int) (screenWidth / 1.2), screenWidth / 7);
		linearParams.gravity = Gravity.CENTER;
		view.setLayoutParams(linearParams);

		view.setOnClickListener(new InvestClickListener(this));
		TextView sumTV = (TextView) newBuyView.findViewById(R.id.huoqiuplans_fragment_multiple);
		TextView interestPlusMessage = (TextView) newBuyView.findViewById(R.id.huoqiuplans_fragment_text);
		TextView tipsTop = (TextView) newBuyView.findViewById(R.id.tips_top);
		TextView addTV = (TextView) newBuyView.findViewById(R.id.huoqiuplans_fragment_increate);

		// Each optional text below is hidden when its bean value is null or empty, so the layout
		// leaves no blank row.
		if (TextUtils.isEmpty(indexBean.getProductName())) {
			tipsTop.setVisibility(View.GONE);
		} else {
			tipsTop.setText(indexBean.getProductName());
			tipsTop.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(indexBean.getRiskControlMessage())) {
			interestPlusMessage.setVisibility(View.GONE);
		} else {
			interestPlusMessage.setText(indexBean.getRiskControlMessage());
			interestPlusMessage.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(indexBean.getYearInterestPlus())) {
			addTV.setVisibility(View.GONE);
		} else {
			addTV.setText(indexBean.getYearInterestPlus());
			addTV.setVisibility(View.VISIBLE);
		}

		TextView riceTV = (TextView) newBuyView.findViewById(R.id.huoqiuplans_fragment_month);
		TextView tipsOneTV = (TextView) newBuyView.findViewById(R.id.tips_one);
		TextView tipsTwoTV = (TextView) newBuyView.findViewById(R.id.tips_two);

		sumTV.setText(indexBean.getYearInterestString());
		riceTV.setText(indexBean.getProductMessageOne());

		// No messages hides both tip views, and one message hides only the second.
		if (indexBean.getProductMessages() == null || indexBean.getProductMessages().size() == 0) {
			tipsOneTV.setVisibility(View.GONE);
			tipsTwoTV.setVisibility(View.GONE);
		} else {
			if (indexBean.getProductMessages().size() == 1) {
				tipsTwoTV.setVisibility(View.GONE);
			}
		}
		// Only the first two messages are shown; the loop stops at the third.
		if (indexBean.getProductMessages() != null) {
			for (int i = 0; i < indexBean.getProductMessages().size(); i++) {
				String message = (String) indexBean.getProductMessages().get(i);
				if (i == 0) {
					tipsOneTV.setText(message);
				} else if (i == 1) {
					tipsTwoTV.setText(message);
				} else {
					break;
				}
			}
		}

		// The product card is added after any carousel header, with its own scale factor.
		scrollView.addScaledView(newBuyView, 0.8125f);

		ViewGroup vp = (ViewGroup) scrollView.getParent();
		if (vp != null) {
			vp.removeView(scrollView);
		}
		rootLayout.addView(scrollView);
	}

	private void addCarouselBanner(List<Carousel> carousels, QuanozaScrollView scrollView, LayoutInflater inflater) {
		// Cleared so a repeated bind does not append to the images from an earlier one.
		carouselImages.clear();
		LinearLayout headerView = (LinearLayout) inflater.inflate(R.layout.index_header_layout, null);
		guideRadioGroup = (RadioGroup) headerView.findViewById(R.id.guide_activity_radiogroup);
		// A single carousel entry needs no page dots, so the dot group is hidden.
		if (carousels.size() == 1) {
			guideRadioGroup.setVisibility(View.GONE);
		} else {
			guideRadioGroup.setVisibility(View.VISIBLE);
		}
		// Each entry adds one image and one dot; the second loop adds another image for each
		// entry, so there are twice as many images as dots.
		for (Carousel carousel : carousels) {
			addCarouselImage(carousel);
			addCarouselDot(carousel);
		}
		for (Carousel carousel : carousels) {
			addCarouselImage(carousel);
		}

		((RadioButton) guideRadioGroup.getChildAt(0)).setChecked(true);
		viewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
		pagerAdapter = new CarouselPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new CarouselPageChangeListener(this));
		// Starts the pager at a multiple of the image count: three carousels give six images and a
		// starting item of 600.
		if (carouselImages.size() > 1) {
			viewPager.setCurrentItem(carouselImages.size() * 100);
		}
		// Swaps in the slower scroller before the header is placed and auto-paging starts.
		replaceViewPagerScroller();
		scrollView.addScaledView(headerView, 0.45625f);
		// Restarts the auto-page delay from this bind.
		handler.removeMessages(MSG_SCROLL);
		handler.sendEmptyMessageDelayed(MSG_SCROLL, SCROLL_INTERVAL_MS);

	}

	/**
	 * Each image shows the default drawable and carries its Carousel as the tag, so
	 * CarouselClickListener can read the entry from the clicked view.
	 */
	private void addCarouselImage(Carousel carousel) {
		ImageView imageView = new ImageView(getActivity());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageResource(R.drawable.default_image);
		imageView.setTag(carousel);
		imageView.setOnClickListener(new CarouselClickListener(this));
		imageView.setTag(carousel);
		carouselImages.add(imageView);
	}

	private void addCarouselDot(Carousel carousel) {
		// The dots are not clickable, so they only mark the current page and cannot change it.
		RadioButton imageView = new RadioButton(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp15),
				getResources().getDimensionPixelSize(R.dimen.dp15));
		imageView.setLayoutParams(params);
		imageView.setClickable(false);
		imageView.setButtonDrawable(R.drawable.shape_circle_grey);

		guideRadioGroup.addView(imageView);
	}

	private void applySpan(Spannable Spannable, int color, int start, int end) {
		// Maps a style code to a span over start..end: 1 black, 2 red, 7 grey, 10 the orange text
		// colour, 3 a 20sp size. Any other code leaves the text unchanged.
		switch (color) {
		case 2:
			Spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 7:
			Spannable.setSpan(new ForegroundColorSpan(Color.GRAY), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 10:
			Spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_text)), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 1:
			Spannable.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		case 3:
			Spannable.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp20)), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			break;
		}
	}

	/**
	 * 通过反射替换ViewPager内部的Scroller，让翻页动画变慢
	 */
	private void replaceViewPagerScroller() {
		try {
			// The pager's scroller is reached through the declared field named "x"; if the field
			// is missing or cannot be set, the pager keeps its own scroller.
			Field mField = ViewPager.class.getDeclaredField("x");
			mField.setAccessible(true);
			SlowScroller slowScroller = new SlowScroller(viewPager.getContext());
			mField.set(viewPager, slowScroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	/**
	 * A Scroller that ignores the requested duration and animates every scroll over its own 2000
	 * ms.
	 */
	public class SlowScroller extends Scroller {

		private int duration = 2000;

		public SlowScroller(Context context) {
			super(context);
		}

		public SlowScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, duration);
		}

	}

	/**
	 * 查找index之后的下一个HuoqiuFlipper子控件，并把它的位置存入Tag，以确定HuoqiuFlipper之间的顺序
	 */
	private QuanozaFlipper findFlipperAt(ViewGroup flipperLayout, int index) {
		// Returns the first QuanozaFlipper after child position index, or null when the children
		// run out.
		View view = flipperLayout.getChildAt(index + 1);
		QuanozaFlipper flipper = null;
		if (view == null) {
			return flipper;
		} else if (!(view instanceof QuanozaFlipper)) {
			// Non-flipper children such as the dot views are skipped by searching again from the
			// next position.
			view = findFlipperAt(flipperLayout, index + 1);
		} else {
			// The found flipper is tagged with its own position, so the next call continues from
			// there.
			view.setTag(index + 1);
		}
		if (view != null) {
			flipper = (QuanozaFlipper) view;
		}
		return flipper;
	}

	/**
	 * 一个HuoqiuFlipper翻完后，让下一个HuoqiuFlipper翻到下一位数字
	 */
	private class DigitFlipListener implements QuanozaFlipper.FlipListener {

		/**
		 * The rate's digits with the decimal point removed.
		 */
		private String digits;

		/**
		 * Starts at 1 because RateRunnable flips the first flipper to digit 0 itself.
		 */
		private int digitIndex = 1;

		public DigitFlipListener(String digits) {
			this.digits = digits;
		}

		@Override
		public void onFlipped(QuanozaFlipper flipper) {
			// Uses the tag set in bindHomeData or in findFlipperAt to locate the next flipper
			// after this one.
			QuanozaFlipper nextFlipper = findFlipperAt((ViewGroup) flipper.getParent(), ((Integer) flipper.getTag()));
			// The chain stops when no flipper follows or once digitIndex reaches the digit
			// string's length. For "125", indexes 1 ('2') and 2 ('5') are flipped here.
			if (nextFlipper != null && digitIndex < digits.length()) {
				String digit = digits.substring(digitIndex, (digitIndex) + 1);
				digitIndex++;
				// If a point is met, the character after it is used and digitIndex is not advanced
				// a second time.
				if (".".equals(digit)) {
					digit = digits.substring(digitIndex, (digitIndex) + 1);
				}
				int digitNum = 0;
				// A character that is not a digit leaves digitNum at 0.
				try {
					digitNum = Integer.parseInt(digit);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Passing this listener on keeps the chain going, since the same digitIndex is
				// shared by every flipper in the row.
				nextFlipper.setFlipperListener(this);
				nextFlipper.flipTo(digitNum);
			} else {
				return;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The title-bar left button opens the message center for a logged-in user and the login
		// dialog otherwise.
		switch (v.getId()) {
		case R.id.ib_left:
			if (AppContext.getInstance().isLogin()) {
				// Request code 200; the result is handled by onActivityResult below.
				startActivityForResult(new Intent(getActivity(), MessageCenterActivity.class), 200);
			} else {
				DialogUtils.showLoginDialogDefault(getActivity());
			}
			break;
		case R.id.ib_right:
			LinkUtil.openLink(getActivity(), "web", "www.baidu.com", null);
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked: any result with data updates the badge, and a missing
		// msgCount counts as 0, which shows it as read.
		if (data != null) {
			setMessageBadge(data.getIntExtra("msgCount", 0) > 0);
		}
	}

	private class RateRunnable implements Runnable {

		private String maxRate;
		private String minRate;

		public RateRunnable(String maxRate, String minRate) {
			this.maxRate = maxRate;
			this.minRate = minRate;
		}

		@Override
		public void run() {
			try {
				maxRateFlipper.flipTo(Integer.parseInt(maxRate.substring(0, 1)));
				minRateFlipper.flipTo(Integer.parseInt(minRate.substring(0, 1)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private boolean isOnHomeTab() {
		// True only when the host is attached and its current tab is 0; this assumes the host
		// activity is a MainActivity.
		return getActivity() != null ? ((MainActivity) getActivity()).getCurrentTab() == 0 : false;
	}

	/**
	 * Feeds the disabled buy list from buyList; the private constructor means only this fragment
	 * creates it.
	 */
	class BuyListAdapter extends BaseAdapter {

		private BuyListAdapter() {
		}

		@Override
		public int getCount() {
			return buyList.size();
		}

		public Buys.Buy getBuy(int position) {
			return buyList.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getBuy(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = null;
			Buys.Buy buy = getBuy(position);

			// Recycled rows are reused as they are, and only new rows get their layout, colours,
			// icon and padding.
			if (convertView != null) {
				textView = (TextView) convertView;
			} else {
				textView = new TextView(getActivity());
				// Each row is one pixel taller than itemHeight.
				AbsListView.LayoutParams gridViewParams = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, itemHeight + 1);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setLayoutParams(gridViewParams);
				textView.setTextColor(getResources().getColor(R.color.text_light_grey));
				textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.notice), null,
						null, null);
				textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp25), 0, 0, 0);
				textView.setBackgroundColor(Color.WHITE);
			}
			// Builds the row text from the buy string, the formatted nick, the amount and the
			// type.
			textView.setText(String.format("%s%s购买了%s份%s", buy.getBuy_str(), StringHelper.formatNick(buy.getNick()),
					buy.getMoney() + "", buy.getType()));
			return textView;
		}
	}
}
