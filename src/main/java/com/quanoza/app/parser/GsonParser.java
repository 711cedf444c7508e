/*
 * Decodes a response body as UTF-8 and maps it with Gson to either the given class or the given
 * generic Type; each constructor sets only one of these. Any failure is rethrown as a
 * ParseException at offset 0.
 */
package com.quanoza.app.parser;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.ParseException;

public class GsonParser<T> implements Parser<T> {

    private Gson gson = new Gson();

    private Class<? extends T> clazz;

    private Type type;

    public GsonParser(Class<? extends T> clazz) {
        this.clazz = clazz;
    }

    public GsonParser(Type type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T parse(byte[] data) throws ParseException {
        try {
            String responseText = new String(data, "UTF-8");
            Log.i("s", responseText);
            if (clazz == null && type != null) {
                return gson.fromJson(responseText, type);
            } else {
                return gson.fromJson(responseText, clazz);
            }

        } catch (Exception e) {
            throw new ParseException(e.getMessage(), 0);
        }
    }
}
