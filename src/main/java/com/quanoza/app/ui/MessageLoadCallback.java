/*
 * Applies one page of the message list to MessageCenterActivity. The type passed in decides how
 * the page lands: 1 and 2 replace the list, and 3 appends to it. Afterwards, pageCount,
 * currentPage and the footer text tell MessageScrollListener whether another page can be fetched.
 * Success, server failure and transport error all hide the footer spinner, and type 2 also closes
 * the pull-to-refresh header.
 */
package com.quanoza.app.ui;

import android.view.View;

import com.quanoza.app.R;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.MessageBean;
import com.quanoza.app.common.ToastUtils;
import com.quanoza.app.image.ApiCallback;
import com.quanoza.app.loader.response.ApiResponse;
import com.quanoza.app.utils.StringUtils;

import java.util.List;

class MessageLoadCallback extends ApiCallback<BaseBean> {
    final MessageCenterActivity activity;
    private final int type;

    MessageLoadCallback(MessageCenterActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onResult(ApiResponse<BaseBean> response) {
        // Setting requestCode to 402 on any result reopens paging, since the scroll listener only
        // loads more while requestCode is 402. onError leaves it unchanged.
        activity.requestCode = 402;
        boolean is_success = response.getResult().isSuccess();
        super.onResult(response);
        // The unread count is taken from every reply, including a failed one.
        activity.msgCount = response.getResult().getMsgCount();
        if (is_success) {
            List<MessageBean> messagesDatas = (List<MessageBean>) response.getResult().getData();
            if (null != messagesDatas && messagesDatas.size() > 0) {
                activity.normalizeMessages(messagesDatas);
                // Case 1 has no break and falls through into case 2. Its value of 40 is therefore
                // replaced by the page size, and both cases refresh the whole list.
                switch (type) {
                    case 1:
                        // 刷新
                        activity.currentPage = 40;
                    case 2:
                        // 刷新
                        activity.currentPage = messagesDatas.size();
                        activity.messages.clear();
                        activity.messages.addAll(messagesDatas);
                        break;
                    case 3:
                        // 加载
                        activity.currentPage += messagesDatas.size();
                        activity.messages.addAll(messagesDatas);
                        break;
                    default:
                        break;
                }
                // Pages hold 20 messages. A shorter page means the end was reached, so pageCount 3
                // blocks further loads and the footer is left blank. A full page sets pageCount 1
                // and shows the load-more text.
                if (messagesDatas.size() < 20) {
                    activity.pageCount = 3;
                    activity.messageAdapter.notifyDataSetChanged();
                    // 如果已经取到所有数据
                    activity.footerMoreText.setText("");
                } else if (messagesDatas.size() == 20) {
                    activity.pageCount = 1;
                    activity.messageAdapter.notifyDataSetChanged();
                    activity.footerMoreText.setText(R.string.load_more);
                }
            }
            // An empty list sets pageCount 4 and shows the no-messages footer.
            if (activity.messages.size() == 0) {
                activity.pageCount = 4;
                activity.footerMoreText.setText("暂无消息");
            }
            activity.footerProgress.setVisibility(View.GONE);
            // Only a pull-to-refresh (type 2) stamps the header with the current time and jumps
            // back to the top.
            if (type == 2) {
                activity.listView.onRefreshComplete(activity.getString(R.string.pull_to_refresh_update)
                        + StringUtils.getCurrentTime());
                activity.listView.setSelection(0);
            }

        } else {
            // 若数据请求失败
            ToastUtils.showToast(activity, StringUtils.isEmpty(response.getResult().getMessage()) ? "加载数据失败" : response.getResult().getMessage());
            // Failures reset pageCount to 1, so reaching the footer again retries the load.
            activity.pageCount = 1;
            activity.footerProgress.setVisibility(View.GONE);
            activity.footerMoreText.setText(R.string.load_error);
            if (type == 2) {
                activity.listView.onRefreshComplete(activity.getString(R.string.pull_to_refresh_update)
                        + StringUtils.getCurrentTime());
            }
        }
    }

    @Override
    public void onError(ApiResponse<BaseBean> response) {
        super.onError(response);
        activity.pageCount = 1;
        activity.footerProgress.setVisibility(View.GONE);
        activity.footerMoreText.setText(R.string.load_error);
        if (type == 2) {
            activity.listView.onRefreshComplete(activity.getString(R.string.pull_to_refresh_update)
                    + StringUtils.getCurrentTime());
        }
    }
}
