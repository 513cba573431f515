// Stand-in for the market-data library (co.kr.braterex.master), which cannot be had: only what the app calls.
package co.kr.braterex.master.retrofit.model.summary;

/**
 * The backend's financial-summary answer: {"financeSummary":{"per":..,"pbr":..}}.
 */
public class FinancialSummary {
    private FinanceSummary financeSummary;

    public FinanceSummary getFinanceSummary() { return financeSummary; }

    public static class FinanceSummary {
        private double per;
        private double pbr;

        public double getPer() { return per; }
        public double getPbr() { return pbr; }
    }
}
