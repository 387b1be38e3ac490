package ru.zalnotia.gr.driver.ui.mainactivity

/**
 * Предоставляет данные для действий при открытии экрана
 */
interface OnStartActionsProvider {
    /**
     * id заказа, к которому нужно прокрутить список новых заказов
     */
    val needScrollToNewOrderId: String?
}
