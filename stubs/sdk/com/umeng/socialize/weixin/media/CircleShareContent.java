// Stand-in for Umeng social's CircleShareContent (not served by any registry): what a WeChat Moments share sends.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
