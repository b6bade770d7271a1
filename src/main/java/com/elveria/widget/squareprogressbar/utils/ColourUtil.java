/*
 * Hands out a list of Android's ten built-in holo colour resource ids, rebuilt on each request.
 */
package com.elveria.widget.squareprogressbar.utils;

import java.util.ArrayList;

public class ColourUtil {

    /**
     * A list that a caller kept from an earlier call is changed too when a later call clears and
     * refills it.
     */
    static ArrayList<Integer> colourArray = new ArrayList<Integer>();

    /**
     * Every call refills the same static list with the ten holo colour ids and returns that
     * list.
     */
    public static ArrayList<Integer> getColourArray() {
        // Clearing first keeps the size at ten across repeated calls. The entries are resource
        // ids, not colour values, so they must be resolved through Resources.
        colourArray.clear();
        colourArray.add(android.R.color.holo_blue_bright);
        colourArray.add(android.R.color.holo_blue_dark);
        colourArray.add(android.R.color.holo_blue_light);
        colourArray.add(android.R.color.holo_green_dark);
        colourArray.add(android.R.color.holo_green_light);
        colourArray.add(android.R.color.holo_orange_dark);
        colourArray.add(android.R.color.holo_orange_light);
        colourArray.add(android.R.color.holo_purple);
        colourArray.add(android.R.color.holo_red_dark);
        colourArray.add(android.R.color.holo_red_light);
        return colourArray;
    }
}
