/*
 * Declares an empty final class that holds no members or behavior.
 */
package net.ralmenia.android.stockradar;

public final class AppApplication_ComponentTreeDeps {
}
