/*
 * Reads city and town rows from the weather SQLite database through WeatherDBHelper and maps them
 * into City and Town objects, each with a pinyin spelling of its name. Each query opens a readable
 * database, walks the cursor, then closes cursor and database before returning. List queries are
 * sorted in memory by that derived pinyin using the two inner comparators, not by SQL order.
 */
package com.evrovik.doctor.weather;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.dao.service.DAOService;
import com.evrovik.doctor.util.CnToSpell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class WeatherService implements DAOService{

	private WeatherDBHelper weatherDBHelper = new WeatherDBHelper(EvroVikApplication.getContext());

	private CnToSpell cnToSpell = CnToSpell.getInstance();
	
	/**
	 * Returns a City even when no row matches, with fields left null or 0; only the first matching
	 * row is used. A null townName drops the town condition, while a null cityName is bound as the
	 * text "null".
	 */
	public City getCityBy(String townName, String cityName){
		City city = new City();
		SQLiteDatabase dataBase = weatherDBHelper.getReadableDatabase();
		String sql = "select * from city_table where city=? ";
		String[] args = new String[]{String.valueOf(cityName)};
		if(townName != null){
			sql += " and town=? ";
			args = new String[]{String.valueOf(cityName), townName};
		}
		Cursor cursor = dataBase.rawQuery(sql, args);
		if(cursor.moveToNext()){
			// Columns are read by fixed position: 0 id, 2 province, 4 town, 6 city, 7 weather id,
			// so the table's column order must not change.
			city.id = cursor.getInt(0);
			city.province = cursor.getString(2);
			city.town = cursor.getString(4);
			city.city = cursor.getString(6);
			// Unlike the list queries, this pinyin is left upper case.
			city.cityPinyin = toPinYin(city.city);
			city.weatherId = cursor.getString(7);
		}
		cursor.close();
		dataBase.close();
		return city;
	}
	
	/**
	 * Because city must equal district and also contain letter, the result is true only when
	 * letter occurs within district and such a row exists; % or _ in letter still act as LIKE
	 * wildcards.
	 */
	public boolean hasQuXianLetter(String letter, String district){
		boolean f = false;
		SQLiteDatabase dataBase = weatherDBHelper.getReadableDatabase();
		String sql = "select count(*) c from city_table where city like ? " +
				"and city=?";
		Cursor cursor = dataBase.rawQuery(sql, new String[]{"%" + letter + "%", String.valueOf(district)});
		if(cursor.moveToNext()){
			int c = cursor.getInt(0);
			if(c > 0){
				f = true;
			}
		}
		cursor.close();
		dataBase.close();
		return f;
	}
	
	/**
	 * A null name comes back as null. Otherwise each CnToSpell token contributes its pinyin target
	 * when it is of type PINYIN and its source text when not, joined with no separator, and the
	 * whole is upper-cased with the default locale.
	 */
	private String toPinYin(String v){
		if(v == null || v.trim() == ""){
			return v;
		}else{
			StringBuilder sb = new StringBuilder();
			List<CnToSpell.Token> arrPinYin = cnToSpell.get(v);
			if(arrPinYin != null && arrPinYin.size() > 0){
				for(CnToSpell.Token token: arrPinYin){
					if(token.type == CnToSpell.PINYIN){
						sb.append(token.target);
					}else{
						sb.append(token.source);
					}
				}
			}
			
			return sb.toString().toUpperCase(Locale.getDefault());
		}
	}
	
	public List<City> queryAllCitys(){
		List<City> citys = new ArrayList<City>();
		// The pinyin sort below replaces this order; since Collections.sort is stable, it only
		// decides the order among cities with equal pinyin.
		String sql = "select * from city_table order by city asc";
		SQLiteDatabase dataBase = weatherDBHelper.getReadableDatabase();
		Cursor cursor = dataBase.rawQuery(sql, null);
		while(cursor.moveToNext()){
			City city = new City();
			city.id = cursor.getInt(0);
			city.province = cursor.getString(2);
			city.town = cursor.getString(4);
			city.city = cursor.getString(6);
			city.cityPinyin = toPinYin(city.city).toLowerCase(Locale.CHINA);
			city.weatherId = cursor.getString(7);
			
			citys.add(city);
		}
		cursor.close();
		dataBase.close();
		Collections.sort(citys, new CityPinyinComparator());
		return citys;
	}
	
	public List<City> queryCitys(String keyword){
		List<City> citys = new ArrayList<City>();
		String sql = "select * from city_table where city like ?";
		SQLiteDatabase dataBase = weatherDBHelper.getReadableDatabase();
		Cursor cursor = dataBase.rawQuery(sql, new String[]{"%" + keyword + "%"});
		while(cursor.moveToNext()){
			City city = new City();
			city.id = cursor.getInt(0);
			city.province = cursor.getString(2);
			city.town = cursor.getString(4);
			city.city = cursor.getString(6);
			city.cityPinyin = toPinYin(city.city).toLowerCase(Locale.CHINA);
			city.weatherId = cursor.getString(7);
			
			citys.add(city);
		}
		cursor.close();
		dataBase.close();
		Collections.sort(citys, new CityPinyinComparator());
		return citys;
	}
	
	public List<City> queryCitys(String[] citys){
		// Builds one placeholder per name, so three names give "?,?,?" once the trailing comma is
		// cut; an empty array makes setLength(-1) throw.
		StringBuffer sb = new StringBuffer();
		for(String t: citys){
			sb.append("?").append(",");
		}
		sb.setLength(sb.length() - 1);
		String[] args = new String[citys.length];
		for(int i = 0; i < citys.length; i++){
			// String.valueOf turns a null entry into the text "null".
			args[i] = String.valueOf(citys[i]);
		}
		List<City> cityss = new ArrayList<City>();
		String sql = "select * from city_table where city in ("+sb.toString()+")";
		SQLiteDatabase dataBase = weatherDBHelper.getReadableDatabase();
		Cursor cursor = dataBase.rawQuery(sql, args);
		while(cursor.moveToNext()){
			City city = new City();
			city.id = cursor.getInt(0);
			city.province = cursor.getString(2);
			city.town = cursor.getString(4);
			city.city = cursor.getString(6);
			city.cityPinyin = toPinYin(city.city).toLowerCase(Locale.CHINA);
			city.weatherId = cursor.getString(7);
			
			cityss.add(city);
		}
		cursor.close();
		dataBase.close();
		Collections.sort(cityss, new CityPinyinComparator());
		return cityss;
	}
	
	/**
	 * Towns read only id, province, town and pinyin; no weather id column is read.
	 */
	public List<Town> queryAllTowns(){
		List<Town> citys = new ArrayList<Town>();
		String sql = "select * from town_table";
		SQLiteDatabase dataBase = weatherDBHelper.getReadableDatabase();
		Cursor cursor = dataBase.rawQuery(sql, null);
		while(cursor.moveToNext()){
			Town city = new Town();
			city.id = cursor.getInt(0);
			city.province = cursor.getString(2);
			city.town = cursor.getString(4);
			city.townPinyin = toPinYin(city.town).toLowerCase(Locale.CHINA);
			
			citys.add(city);
		}
		cursor.close();
		dataBase.close();
		Collections.sort(citys, new TownPinyinComparator());
		return citys;
	}
	
	public List<Town> queryTowns(String keyword){
		List<Town> citys = new ArrayList<Town>();
		String sql = "select * from town_table where town like ?";
		SQLiteDatabase dataBase = weatherDBHelper.getReadableDatabase();
		Cursor cursor = dataBase.rawQuery(sql, new String[]{"%" + keyword + "%"});
		while(cursor.moveToNext()){
			Town city = new Town();
			city.id = cursor.getInt(0);
			city.province = cursor.getString(2);
			city.town = cursor.getString(4);
			city.townPinyin = toPinYin(city.town).toLowerCase(Locale.CHINA);
			
			citys.add(city);
		}
		cursor.close();
		dataBase.close();
		Collections.sort(citys, new TownPinyinComparator());
		return citys;
	}
	
	/**
	 * Same placeholder building and empty-array behavior as queryCitys(String[]), run against
	 * town_table.
	 */
	public List<Town> queryTowns(String[] towns){
		StringBuffer sb = new StringBuffer();
		for(String t: towns){
			sb.append("?").append(",");
		}
		sb.setLength(sb.length() - 1);
		String[] args = new String[towns.length];
		for(int i = 0; i < towns.length; i++){
			args[i] = String.valueOf(towns[i]);
		}
		List<Town> citys = new ArrayList<Town>();
		String sql = "select * from town_table where town in ("+sb.toString()+")";
		SQLiteDatabase dataBase = weatherDBHelper.getReadableDatabase();
		Cursor cursor = dataBase.rawQuery(sql, args);
		while(cursor.moveToNext()){
			Town city = new Town();
			city.id = cursor.getInt(0);
			city.province = cursor.getString(2);
			city.town = cursor.getString(4);
			city.townPinyin = toPinYin(city.town).toLowerCase(Locale.CHINA);
			
			citys.add(city);
		}
		cursor.close();
		dataBase.close();
		Collections.sort(citys, new TownPinyinComparator());
		return citys;
	}
	
	public class TownPinyinComparator implements Comparator<Town>{

		/**
		 * Orders by String.compareTo on the lower-cased pinyin, that is by UTF-16 code units; a
		 * null pinyin on either side throws.
		 */
		@Override
		public int compare(Town o1, Town o2) {
			String p1 = o1.townPinyin;
			String p2 = o2.townPinyin;
			int flag = p1.compareTo(p2); 
			return flag;
		}
	}
	
	public class CityPinyinComparator implements Comparator<City>{

		@Override
		public int compare(City o1, City o2) {
			String p1 = o1.cityPinyin;
			String p2 = o2.cityPinyin;
			int flag = p1.compareTo(p2); 
			return flag;
		}
	}
}
