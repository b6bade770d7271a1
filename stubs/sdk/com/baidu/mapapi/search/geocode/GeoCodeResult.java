// Stand-in for the Baidu map SDK (a host geocoder): the result of a forward geocode, which the app never asks for.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
