// Stand-in for AChartEngine (a chart renderer): holds the chart's axis labels.
package org.achartengine.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

public class XYMultipleSeriesRenderer {

	private final Map<Double, String> xTextLabels = new LinkedHashMap<Double, String>();
	private int yLabels = 5;

	/** Shows text at x instead of the number. */
	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	/** The number of labels on the y axis. */
	public void setYLabels(int yLabels) {
		this.yLabels = yLabels;
	}
}
