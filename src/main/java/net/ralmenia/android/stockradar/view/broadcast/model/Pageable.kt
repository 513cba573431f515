package net.ralmenia.android.stockradar.view.broadcast.model

/**
 * The page request part of a VodStreamData page. Nothing reads its fields.
 */
class Pageable
