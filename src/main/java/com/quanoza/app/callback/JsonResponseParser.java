/*
 * Decodes a response body as UTF-8 and maps it with Gson to the generic type held by the
 * TypeToken, so type arguments such as BaseBean<List<Event>> survive erasure.
 */
package com.quanoza.app.callback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanoza.app.parser.Parser;

import java.lang.reflect.Type;
import java.text.ParseException;

/**
 * json 解析器
 * @param <T>
 */
public class JsonResponseParser<T> implements Parser {

	private Gson gson;
	private TypeToken<T> typeToken;
	
	public JsonResponseParser(TypeToken<T> typeToken) {
		this.gson = new Gson();
		this.typeToken = typeToken;
	}

	@Override
	@SuppressWarnings({ "unchecked", "deprecation" })
	public T parse(byte[] content) throws ParseException {
		try {
			String stringContent = new String(content, "UTF-8");
			System.out.println("接口返回:"+stringContent);
			Type type = typeToken.getType();  
			return (T) gson.fromJson(stringContent, type);
			
		} catch (Exception pe) {
			// Any failure, including a null body or malformed JSON, is rethrown as a
			// ParseException at offset 0.
			pe.printStackTrace();
			throw new ParseException(pe.getMessage(), 0);
		}

	}
}
