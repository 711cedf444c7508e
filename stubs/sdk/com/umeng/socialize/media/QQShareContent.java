// Stand-in for Umeng social's QQShareContent (not served by any registry): what a QQ share sends.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
