// Stand-in for AChartEngine (a chart renderer): the data series of a chart.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {

	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries series) {
		this.series.add(series);
	}
}
