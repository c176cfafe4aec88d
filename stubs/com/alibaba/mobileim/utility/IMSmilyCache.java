// Stand-in for the Alibaba IM SDK (not served): emoticon cache handed to notification tips.
package com.alibaba.mobileim.utility;

public class IMSmilyCache {
}
