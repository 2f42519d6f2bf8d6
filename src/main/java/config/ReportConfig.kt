/*
 * A namespace for CacheProvider; @JvmField exposes its context as a plain Java field.
 */
package config

import android.content.Context

/** 缓存配置：CacheProvider 给出缓存所在的 context。 */
class ReportConfig {
    class CacheProvider(@JvmField val context: Context)
}
