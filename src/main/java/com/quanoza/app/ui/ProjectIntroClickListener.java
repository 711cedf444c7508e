/*
 * Click handler that opens WebActivity on a fixed introduction page, passing the page address in
 * the "url" extra and a fixed title in "title".
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.view.View;

class ProjectIntroClickListener implements View.OnClickListener {
    final QuanozaSmallActivity activity;

    ProjectIntroClickListener(QuanozaSmallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", "https://www.invest-app.example/mobile/introduction.html");
        intent.putExtra("title", "项目介绍");
        activity.startActivity(intent);
    }
}
