/*
 * Top-level batch-processing response wrapping the list of per-order results.
 */
package ru.zalnotia.gr.driver.data

data class BatchProcessOrdersResultRaw(
    val result: List<BatchProcessOrdersResultItemRaw>
)
