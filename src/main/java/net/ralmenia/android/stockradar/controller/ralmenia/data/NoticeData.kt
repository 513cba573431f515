package net.ralmenia.android.stockradar.controller.ralmenia.data

/**
 * Item type of the stock-board-list and stock-sms-list answers. Nothing reads their items: the
 * SMS board uses sms-list with NoticeData2.
 */
class NoticeData
