/*
 * Exception with a fixed message, recorded in Crashlytics for rejected sign-up replies.
 */
package net.ralmenia.android.stockradar.controller.join

class JoinException : Exception("JoinException")
