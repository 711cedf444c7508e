package com.quanoza.app.utils;

/**
 * 这个包地下的所有类都是属于功能性的、静态Util方法大量的类
 */
public class UtilsPlaceholder {
}
