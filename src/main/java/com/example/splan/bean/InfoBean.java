/*
 * Holds a user profile record: an int id, name and image strings, several boolean switches, a URL
 * string, a contact string and a list of User.ContactUsBean entries. Every field is private and is
 * read or written only through a plain getter or setter with no checks, so unset strings and the
 * list stay null and unset booleans stay false. The field names keep the snake_case keys of the
 * sample comment below, and the boolean getters repeat the is prefix, as in isIs_operator.
 */
package com.example.splan.bean;

import java.util.List;

public class InfoBean {

    /**
     * user_id :
     * nickname :
     * headimgurl :
     * is_operator : false
     * website_open : false  支持网页
     * bind_device : false    绑定设备
     * website_url : 直接在webview 打开
     */

    private int user_id;
    private String nickname;
    private String headimgurl;
    private boolean is_operator;
    private boolean website_open;
    private boolean bind_device;
    private String website_url;
    /**
     * is_highrisk_assess and tab_website do not appear in the sample keys above, so they read
     * false unless a setter fills them.
     */
    private boolean is_highrisk_assess;
    private boolean tab_website;
    private String contact_kf;
    /**
     * The list is stored by reference: the setter keeps the caller's list and the getter hands
     * back that same object, so a change made through either one shows in this bean.
     */
    private List<User.ContactUsBean> contact_us;

    public boolean isTab_website() {
        return tab_website;
    }

    public void setTab_website(boolean tab_website) {
        this.tab_website = tab_website;
    }

    public boolean isIs_highrisk_assess() {
        return is_highrisk_assess;
    }

    public void setIs_highrisk_assess(boolean is_highrisk_assess) {
        this.is_highrisk_assess = is_highrisk_assess;
    }

    public List<User.ContactUsBean> getContact_us() {
        return contact_us;
    }

    public void setContact_us(List<User.ContactUsBean> contact_us) {
        this.contact_us = contact_us;
    }

    public String getContact_kf() {
        return contact_kf;
    }

    public void setContact_kf(String contact_kf) {
        this.contact_kf = contact_kf;
    }

    /**
     * user_id is a primitive int, so a value that was never set reads as 0, not null.
     */
    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public boolean isIs_operator() {
        return is_operator;
    }

    public void setIs_operator(boolean is_operator) {
        this.is_operator = is_operator;
    }

    public boolean isWebsite_open() {
        return website_open;
    }

    public void setWebsite_open(boolean website_open) {
        this.website_open = website_open;
    }

    public boolean isBind_device() {
        return bind_device;
    }

    public void setBind_device(boolean bind_device) {
        this.bind_device = bind_device;
    }

    public String getWebsite_url() {
        return website_url;
    }

    /**
     * The URL is kept exactly as passed; null or empty text is accepted and returned unchanged.
     */
    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }
}
