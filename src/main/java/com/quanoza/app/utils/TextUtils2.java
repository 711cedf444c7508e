/*
 * Static string and exception helpers. readToString drains a Reader into a String and closes it.
 * The join overloads put a separator between the elements of arrays or collections, while the
 * concat variants append elements with no separator. Several factories build RuntimeExceptions,
 * propagate turns checked exceptions into unchecked ones, and forName loads a class through the
 * context loader first.
 */
package com.quanoza.app.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Iterator;

public class TextUtils2 {
		
		
		public static RuntimeException notImplemented(){
			return new RuntimeException("Not implement yet!");
		}
		
		/**
		 * 将字符流直接转成字符串，会关闭输入流
		 * @param in
		 * @return
		 */
		public static String readToString(Reader in){
			// The Reader is wrapped only if it is not already buffered; 64-char chunks are then
			// appended until read returns -1.
			if(!(in instanceof BufferedReader))
				in= new BufferedReader(in);
			
			try{
				StringBuilder builder = new StringBuilder();
				char[] buf = new char[64];
				
				for(int len=0; (len=in.read(buf))!=-1; ){
					builder.append(buf,0,len);
				}
				return builder.toString();
			}catch(IOException ex){
				throw propagate(ex);
			}finally{
				// Runs on success and on failure, so the Reader is closed even when an IOException
				// is rethrown as unchecked.
				IoUtils.closeQuietly(in);
			}
		}
		
		public static RuntimeException newFormattedException(Throwable cause, 
				String format, Object... args){
			return new RuntimeException(String.format(format, args), cause);
		}
		
		/**
		 * 把一个检查异常强转成非检查异常
		 * @param throwable
		 * @return
		 */
		public static RuntimeException propagate(Throwable throwable){
			// RuntimeExceptions pass through unchanged, and an InvocationTargetException is
			// unwrapped recursively to its target, so a reflective call that threw
			// IllegalStateException yields that same exception. Anything else is wrapped.
			if(throwable instanceof RuntimeException)
				return (RuntimeException) throwable;
			else if(throwable instanceof InvocationTargetException)
				return propagate(((InvocationTargetException)throwable).getTargetException());
			return new RuntimeException(throwable);
		}
		
		public static RuntimeException newFormattedRuntimeException(
				String format,
				Object... args){
			return new RuntimeException(String.format(format, args));
		}

		/**
		 * 将数组连接成一个字符串，数组默认使用toString转字符串连接
		 * @param items
		 * 				字符串数组，如果其中有对象，即有非字符串元素，将隐式的使用toString方法
		 * @param join
		 * 				连接符
		 */
		public static <T extends Object> StringBuilder join(Object join, T[] items){
			StringBuilder builder = new StringBuilder();
			// Null or empty input yields an empty builder. Otherwise the first element is written
			// bare and each later one is preceded by join, e.g. separator "," with {1,2,3} gives
			// "1,2,3".
			if(items==null || items.length==0)
				return builder;
			builder.append(items[0]);
					
			for(int i=1; i<items.length; i++)
				builder.append(join).append(items[i]);
			return builder;
			
		}
		
		public static StringBuilder join(Object join, long[] items){
			StringBuilder builder = new StringBuilder();
			if(items==null || items.length==0)
				return builder;
			builder.append(items[0]);
					
			for(int i=1; i<items.length; i++)
				builder.append(join).append(items[i]);
			return builder;
			
		}
		
		public static StringBuilder join(Object join, int[] items){
			StringBuilder builder = new StringBuilder();
			if(items==null || items.length==0)
				return builder;
			builder.append(items[0]);
					
			for(int i=1; i<items.length; i++)
				builder.append(join).append(items[i]);
			return builder;
			
		}
		
		/**
		 * 将数组 itmes[start,start+n)连接成一个字符串，数组默认使用toString转字符串连接
		 * @param items
		 * 				字符串数组，如果其中有对象，即有非字符串元素，将隐式的使用toString方法
		 * @param join
		 * 				连接符
		 */
		public static <T extends Object> StringBuilder joinRange(
				int start, int limit, Object join, T[] items){
			StringBuilder builder = new StringBuilder();
			// Writes at most limit elements starting at start and stops at the array end. For
			// example, start 1 and limit 5 on {a,b,c} with "," gives "b,c"; a start at or past the
			// end, or a limit of 0, gives an empty builder.
			if(items==null || limit <= 0 || items.length==0 || start >= items.length)
				return builder;
			
			builder.append(items[start]);
					
			for(int i=1; i<limit && i+start<items.length; i++)
				builder.append(join).append(items[i+start]);
			
			return builder;
			
		}	
		
		/**
		 * 将数组连接成一个字符串，数组默认使用toString转字符串连接
		 * @param items
		 * 				字符串数组，如果其中有对象，即有非字符串元素，将隐式的使用toString方法
		 */
		public static <T extends Object> StringBuilder concat(
				T[] items){
			StringBuilder builder = new StringBuilder();
			// Unlike join, this has no null check: a null array or a null element throws
			// NullPointerException.
			for(T t : items)
				builder.append(t.toString());
			
			return builder;
			
		}	
		
		/**
		 * 将数组 itmes[start,start+n)连接成一个字符串，数组默认使用toString转字符串连接
		 * @param items
		 * 				字符串数组，如果其中有对象，即有非字符串元素，将隐式的使用toString方法
		 */
		public static <T extends Object> StringBuilder concatRange(
				int start, int limit, T[] items){
			StringBuilder builder = new StringBuilder();
			// Nothing is clamped here: start + limit must not exceed the array length, or
			// ArrayIndexOutOfBoundsException is thrown.
			for(int i=0 ;i<limit; i++)
				builder.append(items[start+i].toString());
			
			return builder;
			
		}
		

		
		public static <T extends Object> StringBuilder join(
				Object join, Collection<T> items){
			StringBuilder builder = new StringBuilder();
			if(items==null ||  items.isEmpty())
				return builder;
			
			Iterator<T> iter = items.iterator();
			// The first element is taken before the loop, so the separator goes only between
			// elements, in the collection's iteration order.
			builder.append(iter.next());
			
			for(; iter.hasNext();)
				builder.append(join).append(iter.next());
			
			return builder;
			
		}
		
		
		public static RuntimeException newRuntimeExceptionOf(Class<NoSuchMethodException> class1, String string, Object... params) {
			return new RuntimeException(String.format(string, params));
		}
		
		/**
		 * 获取Class对象，先用线程上下文类加载器加载，失败时使用Class.forName
		 * @param className
		 * 			完整类名
		 * @return
		 * 			Class对象
		 * @throws ClassNotFoundException
		 * 			类加载失败是抛出异常
		 */
		public static Class<?> forName(String className) throws ClassNotFoundException{
			
				try{
					// If the context class loader cannot find the class, Class.forName is tried,
					// and its ClassNotFoundException reaches the caller.
					return Thread.currentThread().getContextClassLoader().loadClass(className);
				}catch(ClassNotFoundException e){
					return Class.forName(className);
				}
			
		}

}
