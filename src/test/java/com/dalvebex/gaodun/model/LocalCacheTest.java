/*
 * Exercises the greenDAO-backed CityCache and UserInfoCache through their static methods, using
 * beans built with Gson. One test traces saves, updates and loads. Its final loads check that each
 * city type's list is replaced, that profiles are looked up per student, and that clearing works.
 */
package com.dalvebex.gaodun.model;

import com.dalvebex.gaodun.cache.CityCache;
import com.dalvebex.gaodun.cache.UserInfoCache;
import com.dalvebex.gaodun.model.domain.CityBean;
import com.dalvebex.gaodun.model.domain.UserInfoBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The local database caches (greenDAO): one city list per type, one profile per student. */
@RunWith(RobolectricTestRunner.class)
public class LocalCacheTest {

    private static ArrayList<CityBean> cities(String... names) {
        ArrayList<CityBean> list = new ArrayList<CityBean>();
        for (String name : names) {
            // region_id is the name's length as text, so both two-character names get "2"; only
            // region_name is compared.
            list.add(new Gson().fromJson("{\"region_id\":\"" + name.length() + "\",\"region_name\":\""
                    + name + "\"}", CityBean.class));
        }
        return list;
    }

    private static ArrayList<String> names(ArrayList<CityBean> list) {
        ArrayList<String> names = new ArrayList<String>();
        for (CityBean city : list) {
            names.add(city.getRegion_name());
        }
        return names;
    }

    @Test
    public void citiesAreKeptPerTypeAndProfilesPerStudent() throws Exception {
        CityCache.saveCities(cities("北京", "上海"), 1);
        CityCache.saveCities(cities("深圳"), 2);
        CityCache.updateCities(cities("广州"), 1);
        CityCache.saveCities(cities("杭州"), 2);  // the same type again replaces its list
        // Type 1 ends with its update and type 2 with its second save; the loaded list holds type
        // 1's city, then type 2's.
        assertEquals(Arrays.asList("广州", "杭州"), names(CityCache.loadCities()));

        UserInfoCache.saveUserInfo(new Gson().fromJson("{\"name\":\"张三\"}", UserInfoBean.class), "42");
        UserInfoCache.updateUserInfo(new Gson().fromJson("{\"name\":\"张三丰\"}", UserInfoBean.class), "42");
        // The update replaced the profile saved under student 42, and an id that was never saved
        // loads as null.
        assertEquals("张三丰", UserInfoCache.loadUserInfo("42").getName());
        assertNull(UserInfoCache.loadUserInfo("7"));

        // Passing null clears the cities of every type, as the empty load shows.
        CityCache.clearCities(null);
        assertEquals(0, CityCache.loadCities().size());
    }
}
