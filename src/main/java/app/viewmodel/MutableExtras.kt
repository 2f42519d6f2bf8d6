package app.viewmodel

class MutableExtras(
    initialExtras: BaseExtras = BaseExtras.Empty
) : BaseExtras() {

    /**
     * Copies the entries of the given extras, so the two maps are separate and later sets leave it
     * unchanged.
     */
    init {
        map.putAll(initialExtras.map)
    }

    /**
     * The cast is unchecked; a missing key returns null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: BaseExtras.ExtrasKey<T>): T? {
        return map[key] as T?
    }

    fun <T> set(key: BaseExtras.ExtrasKey<T>, value: T) {
        map[key] = value
    }
}
