// Stand-in for the chart renderer's volume chart (fcl.futurewizchart, not available here): as an
// additional layer of the ChartView, the volume bars are drawn in the pane under the candles.
package fcl.futurewizchart.additional;

import fcl.futurewizchart.ChartLayer;
import fcl.futurewizchart.ChartView;

public class VolumeChart extends ChartLayer {

    public VolumeChart(ChartView chartView) {
        super(chartView);
    }
}
