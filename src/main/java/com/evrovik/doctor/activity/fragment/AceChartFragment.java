package com.evrovik.doctor.activity.fragment;

import android.support.v4.app.Fragment;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.List;

/**
 * Base fragment with the AChartEngine helpers for line charts: series i of the dataset is drawn
 * with colour i of the renderer, and value k of a series sits at x = k + 1.
 */
public class AceChartFragment extends Fragment {

    /** One series renderer per colour, in order. */
    protected XYMultipleSeriesRenderer buildRenderer(int[] colors) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        for (int color : colors) {
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.setColor(color);
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }

    /** One series per title, taking its values from the list entry at the same position. */
    protected XYMultipleSeriesDataset buildDataset(String[] titles, List<double[]> values) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        for (int i = 0; i < titles.length; i++) {
            XYSeries series = new XYSeries(titles[i]);
            double[] v = values.get(i);
            for (int k = 0; k < v.length; k++) {
                series.add(k + 1, v[k]);
            }
            dataset.addSeries(series);
        }
        return dataset;
    }

    protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle,
            String yTitle, double xMin, double xMax, double yMin, double yMax) {
        renderer.setChartTitle(title);
        renderer.setXTitle(xTitle);
        renderer.setYTitle(yTitle);
        renderer.setXAxisMin(xMin);
        renderer.setXAxisMax(xMax);
        renderer.setYAxisMin(yMin);
        renderer.setYAxisMax(yMax);
    }

    /** The largest of all values; -Double.MAX_VALUE when there are none. */
    protected double getYMax(List<double[]> values) {
        double max = -Double.MAX_VALUE;
        for (double[] v : values) {
            for (double d : v) {
                max = Math.max(max, d);
            }
        }
        return max;
    }

    /** The smallest of all values and start (e.g. the maximum). */
    protected double getYMin(List<double[]> values, double start) {
        double min = start;
        for (double[] v : values) {
            for (double d : v) {
                min = Math.min(min, d);
            }
        }
        return min;
    }

    protected GraphicalView getLineChartView(XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        return ChartFactory.getLineChartView(getActivity(), dataset, renderer);
    }
}
