// Stand-in for AChartEngine (a chart renderer): holds the chart's series renderers, titles, axis
// ranges and labels.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XYMultipleSeriesRenderer {

	private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
	private final Map<Double, String> xTextLabels = new LinkedHashMap<Double, String>();
	private int yLabels = 5;
	private String chartTitle = "";
	private String xTitle = "";
	private String yTitle = "";
	private double xAxisMin;
	private double xAxisMax;
	private double yAxisMin;
	private double yAxisMax;

	/** The renderer of the series added to the dataset at the same position. */
	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}

	/** Shows text at x instead of the number. */
	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	/** The number of labels on the y axis. */
	public void setYLabels(int yLabels) {
		this.yLabels = yLabels;
	}

	public void setChartTitle(String chartTitle) {
		this.chartTitle = chartTitle;
	}

	public void setXTitle(String xTitle) {
		this.xTitle = xTitle;
	}

	public void setYTitle(String yTitle) {
		this.yTitle = yTitle;
	}

	public void setXAxisMin(double xAxisMin) {
		this.xAxisMin = xAxisMin;
	}

	public void setXAxisMax(double xAxisMax) {
		this.xAxisMax = xAxisMax;
	}

	public void setYAxisMin(double yAxisMin) {
		this.yAxisMin = yAxisMin;
	}

	public void setYAxisMax(double yAxisMax) {
		this.yAxisMax = yAxisMax;
	}
}
