/*
 * Holds the user's internship wishes and turns them into the values a request sends: the expected
 * cities become one joined id string, and the period dates become hyphenated dates that are empty
 * when unset. The setters let a caller change fields, and the conversion getters read the fields
 * at call time, so they reflect the latest values.
 */
package com.dalvebex.gaodun.model.domain;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The internship the user looks for (/PostSubscribe/getInfo, /PostSubscribe/updateInfo). The
 * period is shown as "yyyy.MM"; "0000-00-00" or "0000.00.00" means unset.
 */
public class InternshipIntentionBean implements Serializable {

    private ArrayList<CityBean> expect_city;
    private String week_available;
    private MapFormatBean salary_range;
    private MapFormatBean expect_category;
    private String period_start;
    private String period_finish;

    /** The region ids of the expected cities joined with separator ("" without cities). */
    public String getCityListStr(String separator) {
        // Example: cities with region ids 11 and 12 and the separator "," give "11,12". The
        // separator is added only once the builder is non-empty, so it falls between ids and never
        // before the first.
        StringBuilder sb = new StringBuilder();
        if (expect_city != null) {
            for (CityBean city : expect_city) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(city.getRegion_id());
            }
        }
        return sb.toString();
    }

    /** The period start as the server takes it ("yyyy-MM"); "" when unset. */
    public String getToServerStartTime() {
        return toServerTime(period_start);
    }

    /**
     * Same conversion for the period end: "2020.01" becomes "2020-01", and "0000.00.00" becomes
     * "".
     */
    public String getToServerEndTime() {
        return toServerTime(period_finish);
    }

    private static String toServerTime(String time) {
        // Null, blank, or text made only of zeros, dots and hyphens counts as unset and returns
        // "". Otherwise dots become hyphens, so " 2019.07 " gives "2019-07", and "2010.00" gives
        // "2010-00" because its 1 and 2 survive the strip.
        if (time == null || time.trim().length() == 0 || time.replaceAll("[0.\\-]", "").length() == 0) {
            return "";
        }
        return time.trim().replace('.', '-');
    }

    public ArrayList<CityBean> getExpect_city() {
        return expect_city;
    }

    public void setExpect_city(ArrayList<CityBean> expect_city) {
        this.expect_city = expect_city;
    }

    public String getWeek_available() {
        return week_available;
    }

    public void setWeek_available(String week_available) {
        this.week_available = week_available;
    }

    public MapFormatBean getSalary_range() {
        return salary_range;
    }

    public void setSalary_range(MapFormatBean salary_range) {
        this.salary_range = salary_range;
    }

    public MapFormatBean getExpect_category() {
        return expect_category;
    }

    public void setExpect_category(MapFormatBean expect_category) {
        this.expect_category = expect_category;
    }

    public String getPeriod_start() {
        return period_start;
    }

    public void setPeriod_start(String period_start) {
        this.period_start = period_start;
    }

    public String getPeriod_finish() {
        return period_finish;
    }

    public void setPeriod_finish(String period_finish) {
        this.period_finish = period_finish;
    }
}
