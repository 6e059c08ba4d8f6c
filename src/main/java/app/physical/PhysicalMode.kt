package app.physical

/**
 * 体力接口的业务模式枚举。
 *
 * @property value 传给后端 `is_video` 字段的数值
 *   1 = 视频模式
 *   2 = 普通模式（默认）
 */
enum class PhysicalMode(val value: Int) {
    /**
     * value is sent unchanged as is_video, so these numbers must stay fixed.
     */
    VIDEO(1),
    NORMAL(2)
}
