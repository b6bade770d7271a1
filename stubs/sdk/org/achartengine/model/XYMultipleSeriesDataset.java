// Stand-in for AChartEngine (a chart renderer): the data series of a chart.
package org.achartengine.model;

public class XYMultipleSeriesDataset {
}
