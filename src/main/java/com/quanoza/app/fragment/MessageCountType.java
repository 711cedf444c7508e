/*
 * Gson type token for BaseBean<MessageCount>, keeping the nested generic type for parsing; it
 * holds an IndexFragment.
 */
package com.quanoza.app.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;
import com.quanoza.app.bean.MessageCount;

class MessageCountType extends TypeToken<BaseBean<MessageCount>>
{
    final IndexFragment fragment;

    MessageCountType(IndexFragment paramIndexFragment)
    {
        this.fragment = paramIndexFragment;
    }
}
