// Stand-in for the Baidu map SDK (a host map service): a place near a reverse-geocoded point.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

	public LatLng location;
	public String address;
}
