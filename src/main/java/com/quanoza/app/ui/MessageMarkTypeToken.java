/*
 * Gson type token capturing BaseBean<MessageMarkBean> for MessageInforActivity; the activity is
 * only held.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.MessageMarkBean;

class MessageMarkTypeToken extends com.google.gson.reflect.TypeToken<BaseBean<MessageMarkBean>> {
    final MessageInforActivity activity;

    MessageMarkTypeToken(MessageInforActivity activity) {
        this.activity = activity;
    }
}
