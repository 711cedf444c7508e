// Stand-in for Umeng social's WeiXinShareContent (not served by any registry): what a WeChat friend share sends.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
