package net.ralmenia.android.stockradar.view.broadcast.model

/**
 * The sort part of a VodStreamData page. Nothing reads its fields.
 */
class Sort
