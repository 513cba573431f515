/*
 * Callback contract reporting a success flag and an untyped result.
 */
package net.ralmenia.android.stockradar.controller;

public interface APIControllerListener {
    void onResult(boolean isSuccess, Object o);

}
