/*
 * Decodes a response body as a UTF-8 string. parse just delegates to decode and returns the String
 * typed as Object.
 */
package com.quanoza.app.parser;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;

public class StringParser implements Parser {

    @Override
    public Object parse(byte[] data) throws ParseException{
        return decode(data);
    }

    public String decode(byte[] bytes) throws ParseException{
        String str = null;
        try {
             str = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return str;
    }


}
