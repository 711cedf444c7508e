/*
 * Plain pair of title and description strings held in public fields.
 */
package com.quanoza.app.bean;

public class CommonBean {
    public String title;
    public String description;
}
