// Stand-in for the image selector's shared state: the paths ticked last time.
package com.yuyh.library.imgsel.common;

import java.util.List;

public class Constant {
    public static List<String> imageList;
}
