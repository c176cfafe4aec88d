/*
 * A user profile saved through BmobObject, grouping contact details, personal attributes, two City
 * links, an icon, a photo relation, a map location, a counter, a balance and a status. Presenters
 * pass it whole: RegistPresenter sends one to be registered and hands the returned one to the
 * view, LoginPresenter shows the first of a returned list, and NearByPresenter shows a list found
 * by sex and coordinates.
 */
package com.lannovia.yihaomei.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobGeoPoint;
import cn.bmob.v3.datatype.BmobRelation;

public class UserInfo extends BmobObject{
    private String userNick;
    private String email;
    private String phone;
    /**
     * ID is a field of its own, separate from the objectId that BmobObject assigns; nothing here
     * keeps the two in step.
     */
    private String ID;
    private String xingzuo;
    /**
     * Boxed, like every numeric field here, so each reads null until set; NearByPresenter's search
     * takes sex as a plain int.
     */
    private Integer sex;
    private Integer height;
    private Integer grade;
    /**
     * birthday is one Integer, not a date type, so how it is encoded is up to whoever writes it.
     */
    private Integer birthday;
    private String university;
    private String pwd;
    private String token;
    private City area_city;
    private City home_city;
    private Pic_info user_icon;
    /**
     * A BmobRelation only records the link to the photo objects; reading the photos themselves
     * takes a separate relation query.
     */
    private BmobRelation user_photos;
    /**
     * Holds latitude and longitude as a BmobGeoPoint, while the nearby search is given lng and lat
     * as strings.
     */
    private BmobGeoPoint location;
    /**
     * Starts as null, not 0, so an increment has to treat null as zero first.
     */
    private Integer mistakeTimes;//错误次数
    private Integer money;
    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public Integer getBirthday() {
        return birthday;
    }

    public void setBirthday(Integer birthday) {
        this.birthday = birthday;
    }

    public Integer getMistakeTimes() {
        return mistakeTimes;
    }

    public void setMistakeTimes(Integer mistakeTimes) {
        this.mistakeTimes = mistakeTimes;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public BmobGeoPoint getLocation() {
        return location;
    }

    public void setLocation(BmobGeoPoint location) {
        this.location = location;
    }

    public BmobRelation getUser_photos() {
        return user_photos;
    }

    public void setUser_photos(BmobRelation user_photos) {
        this.user_photos = user_photos;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getXingzuo() {
        return xingzuo;
    }

    public void setXingzuo(String xingzuo) {
        this.xingzuo = xingzuo;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public City getArea_city() {
        return area_city;
    }

    public void setArea_city(City area_city) {
        this.area_city = area_city;
    }

    public City getHome_city() {
        return home_city;
    }

    public void setHome_city(City home_city) {
        this.home_city = home_city;
    }

    public Pic_info getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(Pic_info user_icon) {
        this.user_icon = user_icon;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
