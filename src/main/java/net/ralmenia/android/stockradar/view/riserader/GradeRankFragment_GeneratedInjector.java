/*
 * Hilt entry point that injects the members of a GradeRankFragment.
 */
package net.ralmenia.android.stockradar.view.riserader;

public interface GradeRankFragment_GeneratedInjector {
  void injectGradeRankFragment(GradeRankFragment gradeRankFragment);
}
