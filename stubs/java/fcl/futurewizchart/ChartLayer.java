// Stand-in for the chart renderer's chart layers (fcl.futurewizchart, not available here): what
// CandleChart, MovingAverageLine and VolumeChart share. A layer handed to the ChartView is drawn
// when it is set as a default chart.
package fcl.futurewizchart;

public abstract class ChartLayer {

    private boolean defaultChart;

    protected ChartLayer(ChartView chartView) {
    }

    public void setDefaultChart(boolean defaultChart) {
        this.defaultChart = defaultChart;
    }

    boolean isDefaultChart() {
        return defaultChart;
    }
}
