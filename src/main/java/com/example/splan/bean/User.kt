/*
 * Carries the user fields used at login and on the workbench. Every field is mutable and nullable
 * with a default, and contact entries are held as a list.
 */
package com.example.splan.bean

import java.io.Serializable

class User {
    /**
     * 登陆使用
     */
    var user_id: Int? = 0
    var nickname: String? = null
    var headimgurl: String? = null
    var is_white: Boolean? = false //是否在白名单
    var invite_url: String? = null //邀请链接地址
    var phone: String? = null
    var contact_us: List<ContactUsBean>? = null
    var is_operator: Boolean? = false //是否是操作人员

    /**
     * 工作台
     */
    var message_num: Int? = 0
    var trends_num: Int? = null
    var contact_kf: String? = null
    var upload_dir: String? = null
    var website_url: String? = null
    var coach_url: String? = null
    var website_open: Boolean? = false
    var role_type: Int? = 0

    /**
     * Contact entries implement Serializable, while User itself does not.
     */
    class ContactUsBean(var key: String, var name: String, var value: String) : Serializable
}
