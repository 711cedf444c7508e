/*
 * Contract that turns a raw response body into a value of type T.
 */
package com.quanoza.app.parser;

import java.text.ParseException;

/**
 * 解析接口
 */
public interface Parser<T> {
    T parse(byte[] data) throws ParseException;
}
