/*
 * Shows fixed-term plans chosen with four period radio buttons, sized from the screen width like
 * the single-plan screen. onResume loads the plan list on the first resume or when the cached
 * response is over five minutes old, through PlanListCallback, which is given the loading dialog.
 * updatePeriod copies one plan's period, interest, bonus rate and availability into the texts and
 * buy button, indexed by the selected position. buildDefaultPlans checks the 12-month button and
 * puts four locally built plans into plans.
 */
package com.quanoza.app.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanoza.app.R;
import com.quanoza.app.bean.FinancialPlanBean;
import com.quanoza.app.cache.AdManager.CacheEntry;
import com.quanoza.app.callback.JsonResponseParser;
import com.quanoza.app.common.ApiUrls;
import com.quanoza.app.loader.LoaderManager;
import com.quanoza.app.loader.request.RequestBuilder;
import com.quanoza.app.utils.DialogUtils;
import com.quanoza.app.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class QuanoZaPlanSFragment extends Fragment {

    /**
     * The index passed to updatePeriod is a position in this list; buildDefaultPlans orders it 1,
     * 3, 6, 12 months.
     */
    List<FinancialPlanBean> plans;

    @ViewInject(R.id.huoqiuplans_fragment_ll)
    LinearLayout contentLayout;

    @ViewInject(R.id.huoqiuplans_fragment_rl)
    RelativeLayout rootLayout;

    @ViewInject(R.id.huoqiuplans_fragment_month)
    TextView monthText;

    @ViewInject(R.id.huoqiuplans_fragment_multiple)
    TextView multipleText;

    @ViewInject(R.id.huoqiuplans_fragment_increate)
    TextView increaseText;

    @ViewInject(R.id.huoqiuplans_fragment_line)
    View lineView;

    @ViewInject(R.id.huoqiuplans_fragment_radiogroup)
    RadioGroup periodGroup;

    @ViewInject(R.id.huoqiuplans_fragment_one)
    RadioButton oneMonthRadio;

    @ViewInject(R.id.huoqiuplans_fragment_three)
    RadioButton threeMonthRadio;

    @ViewInject(R.id.huoqiuplans_fragment_six)
    RadioButton sixMonthRadio;

    @ViewInject(R.id.huoqiuplans_fragment_twelve)
    RadioButton twelveMonthRadio;

    @ViewInject(R.id.huoqiuplans_fragment_buy)
    TextView buyButton;

    /**
     * interest, expireDate and openAmount are copied from the selected plan by updatePeriod;
     * openAmount stays 0 until a plan is selected.
     */
    int interest;

    String expireDate;

    int openAmount = 0;

    String periodText;

    /**
     * While true, onResume loads regardless of cache age.
     */
    boolean initialLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.huoqiuplans_fragment, null);
        initViews(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 执行网络刷新
        CacheEntry entry = LoaderManager.getCache().getEntry(ApiUrls.HUOQIUS_PRODUCT_URL);
        // Staleness here is five minutes (300,000 ms): an entry cached 4 minutes ago is reused.
        if (initialLoad || entry == null || entry.timestamp<System.currentTimeMillis()-5*60*1000){
            loadPlans();
        }
    }

    private void initViews(View view) {

        // Must come first; all @ViewInject fields are null until injection.
        com.lidroid.xutils.ViewUtils.inject(this, view);

        // 0.宽度
        int width = (int) (DialogUtils.getScreenSize(getActivity())[0]
                * 2 / 3);
        int height = (int) (width / 1.15);

        // 1.容器整体
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                width, height);
        rootLayout.setLayoutParams(rootParams);

        // 2.容器
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                width, height);
        contentParams.setMargins(0, 35, 0, 0);
        contentLayout.setLayoutParams(contentParams);

        // 3.提醒线
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                (int) (width / 2.3), 1);
        lineView.setLayoutParams(lineParams);

        // 4.购买
        LinearLayout.LayoutParams buyParams = new LinearLayout.LayoutParams(
                (int) (width / 1.2),
                width / 7
        );
        buyParams.gravity = Gravity.CENTER;
        buyButton.setLayoutParams(buyParams);
        // The starting label shows 12 months, matching the radio button that buildDefaultPlans
        // checks.
        monthText.setText(Html
                .fromHtml("锁定期<font color='#ff5722'>12</font>个月"));

        // 5.期限选择
        periodGroup
                .setOnCheckedChangeListener(new PlanPeriodCheckListener(this));

        buyButton.setOnClickListener(new BuyClickListener(this));
    }

    /**
     * Paints all four period labels in the unselected colour, so only the label set afterwards
     * stands out.
     */
    final void resetPeriodColors() {
        oneMonthRadio.setTextColor(getActivity().getResources().getColor(R.color.quanozaLightblackColor));
        threeMonthRadio.setTextColor(getActivity().getResources().getColor(R.color.quanozaLightblackColor));
        sixMonthRadio.setTextColor(getActivity().getResources().getColor(R.color.quanozaLightblackColor));
        twelveMonthRadio.setTextColor(getActivity().getResources().getColor(R.color.quanozaLightblackColor));
    }

    /**
     * Static entry point forwarding to updatePeriod for code holding only a fragment reference.
     */
    static void access$2500(QuanoZaPlanSFragment fragment, int position) {
        fragment.updatePeriod(position);
    }

    void updatePeriod(int position) {
        // Does nothing while plans is null; otherwise position must be a valid index into plans.
        if (plans != null) {

            String period = plans.get(position).getLockupPeriod() + "";
            // The cast truncates, so an interest of 7.9 shows as 7.
            interest = (int) plans.get(position).getInterest();
            expireDate = StringUtils.formatDate(plans.get(position).getExpire());
            openAmount = plans.get(position).getOpenAmount();

            float addInterest = plans.get(position).getAdditionInterest();
            monthText.setText(Html.fromHtml("锁定期<font color='#ff5722'>"
                    + period + "</font>个月"));
            multipleText.setText(interest + "");
            // The bonus rate is only shown when positive, e.g. 0.5 becomes "+" plus
            // StringUtils.formatDecimal(0.5) plus "%".
            if (addInterest > 0) {
                increaseText.setVisibility(View.VISIBLE);
                increaseText.setText("+"+ StringUtils.formatDecimal(addInterest)+"%");
            } else {
                increaseText.setVisibility(View.GONE);
            }

            // 判断是否还有剩余额度（是否可购买）
            if (!plans.get(position).isOpen()) {
                buyButton.setEnabled(false);
                buyButton.setBackgroundColor(getActivity().getResources().getColor(R.color.quanozaAirGrayColor));
                buyButton.setText("已售罄");
            } else {
                buyButton.setEnabled(true);
                buyButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.rectangle));
                buyButton.setText("购买");
            }


        }
    }


    private void loadPlans() {

        // 加载提示框
        final Dialog loadingDialog = DialogUtils.createLoadingDialog(getActivity());
        new RequestBuilder<List<FinancialPlanBean>>(getActivity())
                .setUrl(ApiUrls.HUOQIUS_PRODUCT_URL)
                .setCallback(new PlanListCallback(this, loadingDialog))
                .setParser(new JsonResponseParser(new PlanListTypeToken(QuanoZaPlanSFragment.this)))
                .execute();
    }



    final void buildDefaultPlans() {
        // 默认选中12个月
        twelveMonthRadio.setChecked(true);
        twelveMonthRadio.setTextColor(getActivity().getResources().getColor(R.color.quanozaButtonColor));

        // 默认构造1月、3月、6月、12月的理财计划
        FinancialPlanBean fd = new FinancialPlanBean<>(1, 7, true,
                StringUtils.getDateAfterMonths(1));
        FinancialPlanBean sd = new FinancialPlanBean<>(3, 8, true,
                StringUtils.getDateAfterMonths(3));
        FinancialPlanBean td = new FinancialPlanBean<>(6, 10, true,
                StringUtils.getDateAfterMonths(6));
        FinancialPlanBean frd = new FinancialPlanBean<>(12, 12, true,
                StringUtils.getDateAfterMonths(12));
        List<FinancialPlanBean> ps = new ArrayList<>();
        ps.add(fd);
        ps.add(sd);
        ps.add(td);
        ps.add(frd);

        plans = ps;

    }

}
