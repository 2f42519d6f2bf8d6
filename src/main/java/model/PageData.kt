/*
 * Wraps one page's payload in data, which stays null until set.
 */
package model

/**
 * 分页数据
 */
class PageData<T> {
    var data: T? = null
}
