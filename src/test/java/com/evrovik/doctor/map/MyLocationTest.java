/*
 * Robolectric tests of how MyLocation reports a location fix and then a reverse-geocoded address
 * to its OnLocationListener. Each test puts a fix on LocationClient's static slot, constructs
 * MyLocation with the shared recording listener and drains the main looper so the fix is
 * delivered. The first test then passes a reverse-geocode result straight to
 * onGetReverseGeoCodeResult and checks which POI address is reported. tearDown clears the static
 * fix so it cannot reach the next test.
 */
package com.evrovik.doctor.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyLocationTest {

	/**
	 * Addresses in the order onLocation delivers them; index 0 is the fix, index 1 the chosen POI.
	 */
	private final List<String> addresses = new ArrayList<String>();
	/**
	 * One isLocateSuccess flag per code callback, in call order.
	 */
	private final List<Boolean> results = new ArrayList<Boolean>();

	private final MyLocation.OnLocationListener listener = new MyLocation.OnLocationListener() {
		@Override
		public void onLocation(MyLocation.LocationInfo info) {
			addresses.add(info.addrStr);
		}

		@Override
		public void code(int locType, boolean isLocateSuccess) {
			results.add(isLocateSuccess);
		}
	};

	@After
	public void tearDown() {
		// The fix lives in a static on LocationClient, so it outlives the test unless it is reset
		// here.
		LocationClient.setLocation(null);
	}

	@Test
	public void reportsTheFixAndThenTheNearestPoiAddress() {
		LocationClient.setLocation(fix(BDLocation.TypeNetWorkLocation));
		MyLocation location = new MyLocation(listener);
		// The fix reaches the listener only after the main looper runs its pending tasks;
		// asserting before this line would see empty lists.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Arrays.asList("fix street"), addresses);
		assertEquals(Arrays.asList(true), results);

		// The result is centred at (39.9, 116.4) with three POIs: one without a location, "far"
		// 0.05 degrees of latitude away, and "near" 0.001 degrees of longitude away; only "near"
		// may become the second address.
		location.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(new LatLng(39.9, 116.4), "",
				Arrays.asList(poi(null, "no place"), poi(new LatLng(39.95, 116.4), "far"),
						poi(new LatLng(39.9, 116.401), "near"))));

		assertEquals("near", addresses.get(1));
		location.destroy();
	}

	@Test
	public void aFixOfAnotherTypeIsReportedAsFailed() {
		// A locType other than the network type; the test expects it to come back as a failed
		// locate.
		LocationClient.setLocation(fix(167));
		MyLocation location = new MyLocation(listener);
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(results.get(0));
		location.destroy();
	}

	/**
	 * A fix at (39.9, 116.4) whose address "fix street" is what the first test expects as the
	 * first reported address.
	 */
	private static BDLocation fix(int locType) {
		BDLocation fix = new BDLocation();
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		fix.setLocType(locType);
		fix.setAddrStr("fix street");
		return fix;
	}

	/**
	 * The location may be null; the first test uses this to build a POI with no position.
	 */
	private static PoiInfo poi(LatLng at, String address) {
		PoiInfo poi = new PoiInfo();
		poi.location = at;
		poi.address = address;
		return poi;
	}
}
