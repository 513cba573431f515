/*
 * Declares a public class in the broadcast package with no members.
 */
package net.ralmenia.android.stockradar.view.broadcast;

public class BroadcastStarterDelegate {
}
