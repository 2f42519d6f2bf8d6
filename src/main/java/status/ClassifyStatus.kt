package status

/**
 * 识别/请求结果状态。顺序不可改：app.wiring.LiveDataObserver 按 ordinal 判断（0 成功，1、2 失败）。
 */
enum class ClassifyStatus {
    /**
     * Reordering or inserting before an entry shifts every later ordinal.
     */
    SUC,
    FAIL,
    EXCEPTION,
    NULL_TOKEN
}
