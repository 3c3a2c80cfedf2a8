/*
 * Holds one training plan entry: its name, loop count, rest time and whether rest applies, plus an
 * expanded flag and weight/times rows.
 */
package com.example.splan.bean

/**
 * 训练计划
 */
class PlanBean(name: String, times: Int, reset: Int, has_reset: Boolean) {

    var name: String? = name //训练名称

    var times: Int? = times //循环次数

    var reset: Int? = reset //休息时间

    var hasReset = has_reset //是否休息

    var unfold = false //是否展开

    var bean: List<WeightAndTimes>? = null

    class WeightAndTimes(weight: Int, times: Int) {
        var weight: Int? = weight
        var times: Int? = times
    }


}
