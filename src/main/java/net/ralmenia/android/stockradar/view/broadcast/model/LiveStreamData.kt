package net.ralmenia.android.stockradar.view.broadcast.model

/**
 * The schedules/current/onair answer: a JSON array of schedules.
 */
class LiveStreamData : ArrayList<LiveStreamDataItem>()
