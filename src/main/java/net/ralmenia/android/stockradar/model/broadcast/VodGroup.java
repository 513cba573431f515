/*
 * Empty class whose instances are passed to the expandable group and child constructors.
 */
package net.ralmenia.android.stockradar.model.broadcast;

public class VodGroup {
}
