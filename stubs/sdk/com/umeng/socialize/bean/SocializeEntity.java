// Stand-in for Umeng social's SocializeEntity (not served by any registry): the share service a result comes from.
package com.umeng.socialize.bean;

public class SocializeEntity {

	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
