package app.network

/** 缓存文件类型，extension 为文件扩展名（如 ".json"）。 */
class CacheKey(@JvmField val extension: String)
