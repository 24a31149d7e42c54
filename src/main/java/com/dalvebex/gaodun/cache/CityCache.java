/*
 * Stores city lists as JSON text in Area rows through the app's DAO session and reads them back as
 * CityBean objects. saveCities and updateCities serialize the list with toJsonString and tag it
 * with city_type. loadCities joins the cities from every stored row into one list.
 */
package com.dalvebex.gaodun.cache;

import com.google.gson.Gson;
import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.db.Area;
import com.dalvebex.gaodun.model.domain.CityBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityCache {
	private static Gson gson = new Gson();

	public static void saveCities(
			ArrayList<CityBean> cities,
			int city_type) throws JSONException {
		Area data = new Area();
		data.setContent(toJsonString(cities));
		data.setCity_type(city_type);
		BaseApplication.getDaoSession().getAreaDao().insertOrReplace(data);
	}
	
	public static void clearCities(String url) {
		
		// Deletes every Area row whatever argument is given.
		BaseApplication.getDaoSession().getAreaDao().deleteAll();
	}
	public static void updateCities(
	ArrayList<CityBean> cities, int city_type) throws JSONException {
		
		Area data = new Area();
		data.setContent(toJsonString(cities));
		data.setCity_type(city_type);
		BaseApplication.getDaoSession().getAreaDao().update(data);
		
	}

	public static ArrayList<CityBean> loadCities() throws JSONException {
		ArrayList<CityBean> cities = new ArrayList<>();
		List<Area> res = BaseApplication.getDaoSession().getAreaDao()
				.loadAll();
		for(Area area :res){
			// Each row's content is a JSON array; each element is parsed back into a CityBean with
			// Gson.
			JSONArray array = new JSONArray(area.getContent());
			for(int i = 0 ; i < array.length();i ++){
				CityBean city = gson.fromJson(array.getString(i),
						CityBean.class);
				cities.add(city);
			}
		}
		
		return cities;
	}

	public static String toJsonString(List<?> content) throws JSONException {
		JSONArray array = new JSONArray();
		for (Object object : content) {
			// Each item goes through Gson and then JSONObject, so the array holds nested objects
			// rather than quoted strings; output that is not a JSON object throws JSONException.
			JSONObject json_obj = new JSONObject(gson.toJson(object));
			array.put(json_obj);
		}
		return array.toString();
	}


}
