package ru.zalnotia.gr.driver.utils

import com.bumptech.glide.load.model.GlideUrl

/**
 * Позволяет создать GlideUrl с дополнительными query-параметрами
 *
 * Ключом кэша остаётся исходный урл без этих параметров
 */
class GlideUrlWithQueryParameters(
    private val mSourceUrl: String,
    other: String
) : GlideUrl(buildUrl(mSourceUrl, other)) {

    /**
     * The query parameters are excluded from the cache key, so URLs that differ only in them share
     * one cache entry.
     */
    override fun getCacheKey(): String = mSourceUrl

    override fun toString(): String {
        // Returns the full URL with the query parameters.
        return super.getCacheKey()
    }

    companion object {
        private fun buildUrl(sourceUrl: String, other: String): String =
            "$sourceUrl?$other"
    }

}
