/*
 * Captures BaseBean<String> as a Gson TypeToken for the start-screen request.
 */
package com.quanoza.app.ui;

import com.google.gson.reflect.TypeToken;
import com.quanoza.app.bean.BaseBean;

class StartAdTypeToken extends TypeToken<BaseBean<String>> {
    final StartAdLoader owner;

    StartAdTypeToken(StartAdLoader owner) {
        this.owner = owner;
    }
}
