/*
 * Supplies Gson with the full generic type BaseBean<List<MessageBean>> for deserializing a message
 * list.
 */
package com.quanoza.app.ui;

import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.MessageBean;

import java.util.List;

/**
 * Subclassing keeps the type arguments in the class signature, where TypeToken reads them at
 * runtime.
 */
class MessageListTypeToken extends com.google.gson.reflect.TypeToken<BaseBean<List<MessageBean>>> {
    final MessageCenterActivity activity;

    MessageListTypeToken(MessageCenterActivity activity) {
        this.activity = activity;
    }
}
