/*
 * Wraps the Baidu location SDK so that a single object both tracks position and reports it. The
 * constructor initialises the SDK, configures and starts a LocationClient with this object as its
 * listener, and creates a GeoCoder that reports to it as well. Each fix arriving in
 * onReceiveLocation becomes a fresh LocationInfo kept in locationInfo. That object goes to the
 * optional OnLocationListener through onLocation and then code, and is logged. Reverse-geocode
 * results replace that stored address with the nearest POI's and notify the listener again.
 * destroy stops the client and unregisters this listener.
 */
package com.evrovik.doctor.map;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evrovik.doctor.EvroVikApplication;

import java.io.Serializable;
import java.util.List;

public class MyLocation implements BDLocationListener,
			OnGetGeoCoderResultListener
{
	/**
	 * Application context from EvroVikApplication; the SDK, the LocationClient and the toasts all
	 * use it.
	 */
	private Context context;
	private GeoCoder geoCoder;// 反地理编码器
	private LocationClient mLocationClient = null;

	private LocationInfo locationInfo;// 定位数据
	/**
	 * request() resets both entries to 0 before asking for a new fix.
	 */
	private double[] oldLatLng = new double[2];// 上次记录的点

	private OnLocationListener onLocationListener;
	
	/**
	 * Starts true and is cleared by the first callback that reaches a listener; the toast in the
	 * reverse-geocode path shows only while it is still true.
	 */
	private boolean isLocate = true;
	
	/**
	 * SDKInitializer.initialize runs before init() creates the LocationClient and GeoCoder, and
	 * init() ends by starting the client, so constructing an instance already begins location
	 * updates.
	 */
	public MyLocation()
	{
		context = EvroVikApplication.getContext();
		SDKInitializer.initialize(context);
		init();
	}

	/**
	 * The listener is assigned only after this() has already started the client.
	 */
	public MyLocation(OnLocationListener onLocationListener)
	{
		this();
		this.onLocationListener = onLocationListener;
	}

	private void init()
	{
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
		// With a 5000 ms span the client keeps delivering fixes to onReceiveLocation roughly every
		// five seconds until stopped.
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
		option.setAddrType("all");// 要返回详细地址，需要设置为all
		option.setProdName("MOS");// 设置产品线名称
		option.setOpenGps(true);// 使用gps

		// 初始化定位
		mLocationClient = new LocationClient(context);
		// This object is registered before start(), so every fix the client produces reaches
		// onReceiveLocation.
		mLocationClient.registerLocationListener(MyLocation.this);
		mLocationClient.setLocOption(option);

		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		start();
	}

	@Override
	public void onReceiveLocation(BDLocation location)
	{
		if (location != null)
		{
			// The array is ordered as latitude first, then longitude, for example {lat, lng}.
			double[] latlng = {location.getLatitude(),location.getLongitude()};

			// Each fix gets a new LocationInfo, so a listener holding an earlier one is not
			// changed by later fixes; the reverse-geocode path edits only the current one in
			// place.
			locationInfo = new LocationInfo();
			locationInfo.latLng = latlng;
			// When the SDK gives no radius, the accuracy radius is stored as 0.
			locationInfo.locRadio = location.hasRadius()? location.getRadius():0;
			locationInfo.phoneDirection = location.getDirection();
			locationInfo.addrStr = location.getAddrStr();
			locationInfo.province = location.getProvince();
			locationInfo.city = location.getCity();
			locationInfo.district = location.getDistrict();
			locationInfo.locType = location.getLocType();
			locationInfo.cityCode = location.getCityCode();
			
			if (onLocationListener != null) {
				boolean isLocateSuccess = false;
				// Success means only GPS, network or offline fixes; any other locType, including
				// SDK error codes, reports false.
				if (locationInfo.locType == BDLocation.TypeGpsLocation
						|| locationInfo.locType == BDLocation.TypeNetWorkLocation
						|| locationInfo.locType == BDLocation.TypeOffLineLocation) {
					isLocateSuccess = true;
				}

				// Here the flag is cleared without a toast; because this runs whenever a listener
				// is set, the later toast appears only if earlier fixes arrived while no listener
				// was attached.
				if (isLocate) {
					isLocate = false;
				}

				// The listener always receives onLocation before code for the same fix.
				onLocationListener.onLocation(locationInfo);
				onLocationListener.code(locationInfo.locType,isLocateSuccess);
			}
			// Logging happens for every non-null fix, with or without a listener.
			logMsg(location);
		}

	}

	private void logMsg(BDLocation location)
	{
		StringBuffer sb = new StringBuffer(256);
		sb.append("time : ");
		sb.append(location.getTime());
		sb.append("\nerror code : ");
		sb.append(location.getLocType());
		sb.append("\nlatitude : ");
		sb.append(location.getLatitude());
		sb.append("\nlontitude : ");
		sb.append(location.getLongitude());
		sb.append("\nradius : ");
		sb.append(location.getRadius());

		// GPS fixes add speed and satellite count, network fixes add the address, and other types
		// log only the common lines.
		if (location.getLocType() == BDLocation.TypeGpsLocation)
		{
			sb.append("\nspeed : ");
			sb.append(location.getSpeed());
			sb.append("\nsatellite : ");
			sb.append(location.getSatelliteNumber());
		}
		else if (location.getLocType() == BDLocation.TypeNetWorkLocation)
		{
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
		}
		Log.i("MyLocation", sb.toString());
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result)
	{

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(result.getAddress());
		Log.i("MyLocation ReverseGeoCodeResult", sb.toString());

		List<PoiInfo> pois = result.getPoiList();
		// A null or empty POI list ends the callback with no address change and no notification.
		if (pois != null && pois.size() > 0) {
			
			// 找出离定位点最近的POI
			double m = Double.MAX_VALUE;
			PoiInfo dpoi = null;
			LatLng slatlng = result.getLocation();
			for (PoiInfo tpoi : pois)
			{
				if (tpoi.location == null) continue;

				double t = DistanceUtil.getDistance(slatlng, tpoi.location);
				if (t < m)
				{
					m = t;
					dpoi = tpoi;
				}
			}
			
			
			// Without a fix stored by onReceiveLocation there is nothing to update, so no listener
			// call is made.
			if (this.locationInfo == null ) return;
			else {
				if (dpoi != null) {
					// dpoi is null when every POI lacked a location; a POI with a null address
					// also leaves the existing addrStr unchanged.
					this.locationInfo.addrStr = dpoi.address != null?dpoi.address:this.locationInfo.addrStr;
				}
				
				if (onLocationListener != null) {
					boolean isLocateSuccess = false;
					if (locationInfo.locType == BDLocation.TypeGpsLocation
							|| locationInfo.locType == BDLocation.TypeNetWorkLocation
							|| locationInfo.locType == BDLocation.TypeOffLineLocation) {
						isLocateSuccess = true;
					}
					if (isLocate) {
						isLocate = false;
						if (isLocateSuccess) {
							 // 定位成功
							Toast.makeText(context, "定位成功", Toast.LENGTH_SHORT)
									.show();
						} else {
							// 定位失败
							 Toast.makeText(context, "定位失败", Toast.LENGTH_SHORT).show();
						}
					}

					// The listener is notified again with the same LocationInfo object, now
					// holding the POI address.
					onLocationListener.onLocation(locationInfo);
					onLocationListener.code(locationInfo.locType,isLocateSuccess);
				}
			}
			
		}
	}

	// 开始定位
	public void start()
	{
		if (mLocationClient != null)
		{
			mLocationClient.start();
		}
	}

	// 请求定位
	public void request()
	{
		oldLatLng[0] = 0;
		oldLatLng[1] = 0;
		// A request is sent only if the client exists and has been started; otherwise only a debug
		// line is logged.
		if (mLocationClient != null && mLocationClient.isStarted())
			mLocationClient.requestLocation();
		else Log.d("MyLocation", "locClient is null or not started");
	}

	// 请求离线定位
	public void requestOffline()
	{
		// Does nothing, without logging, when the client is missing or not started.
		if (mLocationClient != null && mLocationClient.isStarted())
			mLocationClient.requestOfflineLocation();
	}

	/**
	 * Stops updates and removes this listener; a client stopped this way no longer calls
	 * onReceiveLocation.
	 */
	public void destroy()
	{
		if (mLocationClient != null)
		{
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(this);
		}
	}
	
	// 返回LocationClient
	public LocationClient getmLocationClient()
	{
		// Gives callers direct access to the configured client.
		return mLocationClient;
	}

	public OnLocationListener getOnLocationListener()
	{
		return onLocationListener;
	}

	/**
	 * The listener can be replaced at any time; null stops all notifications from both callbacks.
	 */
	public void setOnLocationListener(OnLocationListener onLocationListener)
	{
		this.onLocationListener = onLocationListener;
	}

	
	
	// 定位信息
	public static class LocationInfo implements Serializable
	{
		private static final long serialVersionUID = 1L; // 类序列化ID
		/**
		 * onReceiveLocation replaces this default array with its own {latitude, longitude} array.
		 */
		public double[] latLng = new double[2];
		/**
		 * Accuracy radius from the SDK, or 0 when the fix had none.
		 */
		public float locRadio;
		public float phoneDirection;
		public String addrStr;
		public String province;
		public String city;
		public String district;

		/**
		 * Raw SDK location type; both callbacks derive isLocateSuccess from it.
		 */
		public int locType;
		public String cityCode;
		
	}

	// 回调接口
	public interface OnLocationListener
	{
		/**
		 * Called once per non-null fix and once more after each reverse-geocode result that
		 * updates the stored fix.
		 */
		public void onLocation(LocationInfo locationInfo);
		
		/**
		 * isLocateSuccess is true only when locType is a GPS, network or offline fix.
		 */
		public void code(int locType, boolean isLocateSuccess);
	}
}
