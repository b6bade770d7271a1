// Stand-in for the Baidu map SDK (a host geocoder): the address and nearby places of a point, as a
// run or test gives them.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class ReverseGeoCodeResult {

	private final LatLng location;
	private final String address;
	private final List<PoiInfo> poiList;

	public ReverseGeoCodeResult(LatLng location, String address, List<PoiInfo> poiList) {
		this.location = location;
		this.address = address;
		this.poiList = poiList;
	}

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}

	public List<PoiInfo> getPoiList() {
		return poiList;
	}
}
