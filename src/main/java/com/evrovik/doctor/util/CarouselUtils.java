package com.evrovik.doctor.util;

import android.content.Context;
import android.view.ViewGroup;

import com.elveria.widget.CarouselView;

/**
 * Sizes a banner carousel by the screen width.
 */
public class CarouselUtils {

	/** Share of the screen width the banner takes. */
	public static float scaleBase = 1.0F;

	/**
	 * Makes the carousel as wide as scaleBase of the screen and that width divided by ratio high,
	 * e.g. 1080 px wide with ratio 2.0 gives 540 px.
	 */
	public static void scaleView(Context context, CarouselView carouselView, float scaleBase, float ratio) {
		int width = (int) (context.getResources().getDisplayMetrics().widthPixels * scaleBase);
		ViewGroup.LayoutParams params = carouselView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(width, (int) (width / ratio));
		}
		params.width = width;
		params.height = (int) (width / ratio);
		carouselView.setLayoutParams(params);
	}
}
