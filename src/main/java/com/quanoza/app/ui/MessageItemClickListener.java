/*
 * Opens a message from the MessageCenterActivity list. When the network is up, it hides the row's
 * unread marker, lowers the unread count if needed and marks the message read. It then starts
 * MessageInforActivity with the MessageBean as a Serializable extra.
 */
package com.quanoza.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quanoza.app.AppContext;
import com.quanoza.app.R;
import com.quanoza.app.bean.MessageBean;
import com.quanoza.app.common.ToastUtils;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageCenterActivity activity;

    MessageItemClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View v, final int pos, final long id) {
        // Rows with id -1 are ignored. Taps made while offline only show a toast and change
        // nothing.
        if (id > -1) {
            if (AppContext.getInstance().isNetworkConnected()) {
                v.findViewById(R.id.message_items_read).setVisibility(View.GONE);
                final MessageBean bean = activity.messages.get(pos);
                // 更新状态----是否已读
                if (bean.getIs_read1() == 0) {
                    activity.msgCount--;
                }
                activity.messages.get(v.getId()).setIs_read1(2);
                Intent intent = new Intent(activity, MessageInforActivity.class);
                Bundle bundlePush = new Bundle();
                bundlePush.putSerializable("messageBean", bean);
                intent.putExtras(bundlePush);
                activity.startActivity(intent);
            } else {
                ToastUtils.showToast(activity, "网络无法连接，请检查网络设置");
            }
        }
    }
}
