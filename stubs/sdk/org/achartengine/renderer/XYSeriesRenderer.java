// Stand-in for AChartEngine (a chart renderer): how one series is drawn (its colour).
package org.achartengine.renderer;

public class XYSeriesRenderer {

	private int color;

	public void setColor(int color) {
		this.color = color;
	}
}
