package com.example.splan.bean

/**
 * 注册协议bean
 * @ClassName:      AgreementBean
 */
object AgreementBean {

    /**
     * 注册协议内容
     */
    var content: String? = null
}
