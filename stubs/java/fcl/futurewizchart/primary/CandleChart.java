// Stand-in for the chart renderer's candle chart (fcl.futurewizchart, not available here): as a
// primary layer of the ChartView, the candles are drawn in the price pane. The flag (false from
// every caller) is not used by the stand-in.
package fcl.futurewizchart.primary;

import fcl.futurewizchart.ChartLayer;
import fcl.futurewizchart.ChartView;

public class CandleChart extends ChartLayer {

    public CandleChart(ChartView chartView, boolean flag) {
        super(chartView);
    }
}
