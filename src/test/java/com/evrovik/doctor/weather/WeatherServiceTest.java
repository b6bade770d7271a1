/*
 * Robolectric test of WeatherService's lookups in the city database that ships with the app. The
 * service is built without a context. It finds a district within a prefecture and its weather id,
 * and checks whether a name carries the county letter. It also looks up several cities at once,
 * with the result ordered by pinyin.
 */
package com.evrovik.doctor.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherServiceTest {

	@Test
	public void answersCityQueriesFromTheShippedDatabase() {
		WeatherService service = new WeatherService();

		// town is the prefecture, city the district or county.
		City jiangxia = service.getCityBy("武汉", "江夏");
		assertEquals("湖北", jiangxia.province);
		assertEquals("101200105", jiangxia.weatherId);
		assertEquals("JIANGXIA", jiangxia.cityPinyin);
		// A prefecture and district that don't match still give a City object, but with a null
		// weatherId, rather than null.
		assertNull(service.getCityBy("北京", "江夏").weatherId);

		// "长沙县" carries the county letter and "长沙" does not.
		assertTrue(service.hasQuXianLetter("县", "长沙县"));
		assertFalse(service.hasQuXianLetter("县", "长沙"));

		// Sorted by pinyin, not by the order asked for.
		List<City> hot = service.queryCitys(new String[] { "上海", "北京", "成都" });
		// Three names give three results, ordered Beijing, Chengdu, Shanghai by their pinyin.
		assertEquals(3, hot.size());
		assertEquals("北京", hot.get(0).city);
		assertEquals("成都", hot.get(1).city);
		assertEquals("上海", hot.get(2).city);
	}
}
