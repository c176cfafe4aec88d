package com.lannovia.yihaomei.bean;

import cn.bmob.v3.BmobObject;

/**
 * City row. The "id" column holds the city picker's numeric id as text, e.g. "42".
 */
public class City extends BmobObject {
    private String id;
    private String name;

    public String getName() {
        return name;
    }
}
