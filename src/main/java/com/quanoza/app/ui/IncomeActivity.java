/*
 * Shows an income summary of up to five holdings (struct, S, plan 1, plan 2 and new buy), each
 * read from the launching Intent as a share count plus an income or interest amount. onCreate
 * hides every row whose share extra is zero or missing, fills each remaining row with its count
 * and an amount truncated to two decimals, and records whether any row was shown. When no row is
 * shown, the scroll content is swapped for the empty view and the row click listeners are never
 * attached. onClick closes the screen from the title area or opens a detail screen for a tapped
 * row.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanoza.app.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class IncomeActivity extends BaseActivity implements View.OnClickListener {

    private TextView portionSText;
    private TextView profitSText;

    private TextView portion1Text;
    private TextView profit1Text;

    private TextView portion2Text;
    private TextView profit2Text;

    private TextView portionNewBuyText;
    private TextView profitNewBuyText;

    private TextView portionStructText;
    private TextView profitStructText;

    private View plan1Layout;
    private View plan2Layout;
    private View planSLayout;
    private View structLayout;
    private View newBuyLayout;

    private View scrollView;
    private View emptyView;

    /**
     * The "0.00" pattern always prints two decimals and at least one integer digit, so 0.5 prints
     * "0.50" and 5 prints "5.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * BigDecimal.valueOf goes through Double.toString, so 1.005 is truncated as the decimal 1.005
     * and gives 1.00. RoundingMode.DOWN cuts toward zero for negatives as well, so -1.239 gives
     * -1.23.
     */
    private static double truncateToCents(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.DOWN).doubleValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        // Starts true; each row that is filled in clears it, and the check at the end decides
        // between the list and the empty view.
        boolean isEmptyView;
        scrollView = findViewById(R.id.income_scroll);
        emptyView = findViewById(R.id.empty);
        isEmptyView = true;

        plan1Layout = findViewById(R.id.rel_plan_1);
        plan2Layout = findViewById(R.id.rel_plan_2);
        planSLayout = findViewById(R.id.rel_plan_s);
        structLayout = findViewById(R.id.rel_struct);
        newBuyLayout = findViewById(R.id.rel_new_buy);

        portionSText = (TextView)findViewById(R.id.tv_portion_s);
        profitSText = (TextView)findViewById(R.id.tv_profit_s);

        portion1Text = (TextView)findViewById(R.id.tv_portion_1);
        profit1Text = (TextView)findViewById(R.id.tv_profit_1);

        portion2Text = (TextView)findViewById(R.id.tv_portion_2);
        profit2Text = (TextView)findViewById(R.id.tv_profit_2);

        portionNewBuyText = (TextView)findViewById(R.id.tv_portion_new_buy);
        profitNewBuyText = (TextView)findViewById(R.id.tv_profit_new_buy);

        portionStructText = (TextView)findViewById(R.id.tv_portion_struct);
        profitStructText = (TextView)findViewById(R.id.tv_profit_struct);

        // A missing extra reads as 0, which hides the struct row with GONE.
        int shareStructure = getIntent().getIntExtra("shareStructure", 0);
        if (shareStructure == 0) {
            structLayout.setVisibility(View.GONE);
        } else {
            portionStructText.setText(shareStructure + "");
            double predictMaxInterest = getIntent().getDoubleExtra("predictMaxInterest", 0);
            double predictMinInterest = getIntent().getDoubleExtra("predictMinInterest", 0);
            // Equal bounds print a single value, and two zero bounds print "0.00". Each of the
            // three branches clears isEmptyView, so a nonzero struct share always counts as a
            // shown row.
            if (predictMaxInterest == 0 && predictMaxInterest == predictMinInterest) {
                profitStructText.setText(decimalFormat.format(truncateToCents(predictMaxInterest)));
                isEmptyView = false;
            } else if (predictMaxInterest == predictMinInterest) {
                profitStructText.setText(decimalFormat.format(truncateToCents(predictMaxInterest)));
                isEmptyView = false;
            } else if (predictMaxInterest != predictMinInterest) {
                // Different bounds print as a min~max range, for example min 1.005 and max 2.5
                // print "1.00~2.50".
                profitStructText.setText(decimalFormat.format(truncateToCents(predictMinInterest)) + "~" + decimalFormat.format(truncateToCents(predictMaxInterest)));
                isEmptyView = false;
            }
        }    

        int shareS = getIntent().getIntExtra("shareS", 0);
        if (shareS == 0) {
            planSLayout.setVisibility(View.GONE);
        } else {
            portionSText.setText(shareS + "");
            double incomeS = getIntent().getDoubleExtra("incomeS", 0);
            // truncateToCents truncates toward zero to two places before formatting. For
            // example, 12.349 shows 12.34, not 12.35, and 5 shows 5.00.
            profitSText.setText(decimalFormat.format(truncateToCents(incomeS)));
            isEmptyView = false;
        }

        // Plan 1 reads the keys "share" and "income", while plan 2 reads "share_2" and "income_2".
        int share1 = getIntent().getIntExtra("share", 0);
        if (share1 == 0) {
            plan1Layout.setVisibility(View.GONE);
        } else {
            portion1Text.setText(share1 + "");
            double income1 = getIntent().getDoubleExtra("income", 0);
            profit1Text.setText(decimalFormat.format(truncateToCents(income1)));
            isEmptyView = false;
        }    

        int share2 = getIntent().getIntExtra("share_2", 0);
        if (share2 == 0) {
            plan2Layout.setVisibility(View.GONE);
        } else {
            portion2Text.setText(share2 + "");
            double income2 = getIntent().getDoubleExtra("income_2", 0);
            profit2Text.setText(decimalFormat.format(truncateToCents(income2)));
            isEmptyView = false;
        }

        int shareNewBuy = getIntent().getIntExtra("share_new", 0);
        if (shareNewBuy == 0) {
            newBuyLayout.setVisibility(View.GONE);
        } else {
            portionNewBuyText.setText(shareNewBuy + "");
            double incomeNewBuy = getIntent().getDoubleExtra("income_new", 0);
            profitNewBuyText.setText(decimalFormat.format(truncateToCents(incomeNewBuy)));
            isEmptyView = false;
        }

        if (isEmptyView) {
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            
            // These listeners are set only when at least one row is visible. Hidden rows are GONE
            // and cannot receive taps.
            findViewById(R.id.rel_plan_s).setOnClickListener(this);
            findViewById(R.id.rel_plan_1).setOnClickListener(this);
            findViewById(R.id.rel_plan_2).setOnClickListener(this);
            findViewById(R.id.rel_struct).setOnClickListener(this);
            findViewById(R.id.rel_new_buy).setOnClickListener(this);
        }

        // The title back area is wired in both branches, so the empty screen can still be closed.
        findViewById(R.id.ll_left_title).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left_title:
                finish();
                break;
            case R.id.rel_plan_s:
                Intent intentS = new Intent(IncomeActivity.this, QuanozaSDetailActivity.class);
                startActivity(intentS);
                break;
            case R.id.rel_plan_1:
                Intent intent = new Intent(IncomeActivity.this, QuanozaDetailActivity.class);
                // Forwards countOfExper and incomeOfExper from this activity's own Intent, each
                // defaulting to 0, together with type "1". Plan 2 sends only type "4".
                intent.putExtra("countOfExper", getIntent().getIntExtra("countOfExper", 0));
                intent.putExtra("incomeOfExper", getIntent().getDoubleExtra("incomeOfExper", 0));
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.rel_plan_2:
                Intent intent2 = new Intent(IncomeActivity.this, QuanozaDetailActivity.class);
                intent2.putExtra("type", "4");
                startActivity(intent2);
                break;
            case R.id.rel_struct:
                Intent intentS2 = new Intent(IncomeActivity.this, StructDetailActivity.class);
                startActivity(intentS2);
                break;
            case R.id.rel_new_buy:
                break;
        }
    }

}
