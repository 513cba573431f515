// Stand-in for the chart renderer's moving average overlay (fcl.futurewizchart, not available
// here): as an overlay layer of the ChartView, the 5 and 20 candle averages of the close are
// drawn over the candles.
package fcl.futurewizchart.overlay;

import fcl.futurewizchart.ChartLayer;
import fcl.futurewizchart.ChartView;

public class MovingAverageLine extends ChartLayer {

    public MovingAverageLine(ChartView chartView) {
        super(chartView);
    }
}
