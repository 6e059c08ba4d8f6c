/*
 * Turns a response bean into either a run of the success block or a toast: isFailed decides which,
 * errorMessageOf picks the text by code, and showToast shows it.
 */
package app.util

import cm.lib.core.`in`.ICMHttpResult
import com.alvaza.chatroom.app.bean.BaseBean

/**
 * Runs block only when the bean is a success. Otherwise it shows a toast for the code, and an
 * empty toastMsg suppresses it. A null bean maps to code 0, which falls back to toastMsg.
 */
fun BaseBean<out Any>?.handleResult(
    toastMsg: String = "网络请求失败，请检查手机网络",
    block: () -> Unit
) {
    if (isFailed()) {
        if (isNotEmpty(toastMsg)) {
            // Example: code 1006 toasts its own entry, while code 3999, or a null bean read as
            // code 0, has no entry and gets toastMsg.
            errorMessageOf(this?.code ?: 0, toastMsg).showToast()
        }
        return
    }
    block()
}

fun ICMHttpResult.getBufferString(): String {
    // A null buffer yields an empty string. Bytes decode with the platform default charset.
    return buffer?.let { buffer ->
        String(buffer)
    } ?: ""
}

/**
 * Success needs code 1 and non-null data, so code 1 with null data still counts as failed.
 */
fun BaseBean<out Any>?.isFailed(): Boolean {
    return this == null || code != 1 || data == null
}

fun errorMessageOf(code: Int, defaultToastMsg: String): String {
    // Codes missing from the table fall to defaultToastMsg; that includes code 1, which reaches
    // here from handleResult when data is null.
    return when (code) {
        -1 -> "服务器错误"
        1000 -> "参数错误"
        1001 -> "参数解码失败"
        1002 -> "参数解码后转成json格式失败"
        1006 -> "体力不足"
        1022 -> "access_token错误"
        3100 -> "未绑定微信"
        3200 -> "未绑定支付宝"
        3201 -> "提现金币错误"
        3202 -> "超过每日提现次数"
        3203 -> "已存在新用户提现"
        3204 -> "新人提现未过限制时间"
        3205 -> "提现金币余额不足"
        3300 -> "非法的充电收益"
        3401 -> "签到未过限制时间"
        3402 -> "超过每日签到次数"
        3501 -> "领取充电收益异常，金币不足"
        3502 -> "新人红包只可以领取一次"
        3503 -> "未查询到签到记录"
        3504 -> "签到红包已领取"
        3505 -> "领取的气泡不存在"
        3506 -> "气泡已领取"
        3507 -> "翻倍奖励来源记录不存在"
        3508 -> "本次奖励翻倍已领取"
        3509 -> "领取的抽奖红包不存在"
        3510 -> "抽奖次数不足"
        3511 -> "奖励已领取"
        3520 -> "领取金币数错误"
        3601 -> "今日抽奖次数已用完"
        3602 -> "抽奖领取金币失败"
        else -> defaultToastMsg
    }
}
