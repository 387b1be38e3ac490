/*
 * Maps status strings to enum values, each with an optional action label; for example "picked_up"
 * gives PICKED_UP with the label "Pick up".
 */
package ru.zalnotia.gr.driver.domain.entities

enum class OrderStatus(
    val stringStatus: String,
    val action: String?
) {
    UNASSIGNED("unassigned", "Decline"),
    /**
     * A null action means the status has no action label, and COMP_FOR_ARRIVING and COMPLETED
     * share "Complete".
     */
    ASSIGNED("assigned", null),
    ACCEPTED("accepted", "Accept"),
    PICKED_UP("picked_up", "Pick up"),
    COMP_FOR_ARRIVING("comp_for_arriving", "Complete"),
    COMPLETED("completed", "Complete"),
    CANCELLED("cancelled", null),
    CANCELLED_AFTER_DELIVERED("cancelled_after_delivered", null),
    REVOKED("revoked", null);

    companion object {
        /**
         * The match is exact and case-sensitive, so "Accepted" or any unknown string returns null.
         */
        fun fromString(stringStatus: String): OrderStatus? {
            OrderStatus.values().forEach { orderStatus ->
                if (orderStatus.stringStatus == stringStatus) {
                    return orderStatus
                }
            }
            return null
        }
    }
}
