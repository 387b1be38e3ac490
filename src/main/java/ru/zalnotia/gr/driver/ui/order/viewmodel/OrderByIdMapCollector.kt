/*
 * Picks the order whose id equals the screen's orderId out of each emitted list and passes it, or
 * null, downstream. It also sets the view model's orderIsExist flag and sends the cancel event
 * when a seen, uncompleted order disappears.
 */
package ru.zalnotia.gr.driver.ui.order.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import ru.zalnotia.gr.driver.domain.entities.Order

class OrderByIdMapCollector(
    private val downstream: FlowCollector<Order?>,
    private val viewModel: OrderViewModel
) : FlowCollector<List<Order>?> {

    override suspend fun emit(value: List<Order>?) {
        // A null list and a list without a match both give null; with duplicate ids only the first
        // match counts.
        val result = value?.firstOrNull { it.id == viewModel.args.orderId }

        if (result != null) {
            viewModel.orderIsExist = true
        } else {
            if (viewModel.orderIsExist && !viewModel.orderIsCompleted) {
                // заказ пропал из списка, но не был завершён — значит, его отменили
                viewModel.events.orderIsCancelledEvent.send(Unit)
            }
        }
        // Runs after the cancel send, which suspends until someone receives it.
        downstream.emit(result)
    }
}
