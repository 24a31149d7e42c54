/*
 * Helpers for the current time and for date strings. Timestamps, timeout checks, date comparison,
 * date-string trimming and duration formatting each read the clock or parse their input on their
 * own, so there is no state to set up and no call order. The timeout checks compare second-based
 * times in whole minutes.
 */
package com.dalvebex.gaodun.model.utils;

import android.annotation.SuppressLint;

import com.dalvebex.gaodun.app.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils
{
	@SuppressLint("SimpleDateFormat")
	public static String getHourTimestamp()
	{
		Date date = new Date();
		// Gives hour resolution only, so every call within the same hour returns the same
		// ten-digit string.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH");
		// Fixes the zone at GMT+8 so the result does not depend on the device's zone setting.
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return format.format(date);
	}
	
	/**
	 * 获取当前时间 单位 秒
	 * @return
	 */
	public static Long getCurrentTimeSeconds()
	{
		return new Date().getTime() / 1000;
	}
	
	/**
	 * 判断同步时间是否超时
	 * @return
	 */
	public static boolean isTimeOutOfSync()
	{
		long time = new Date().getTime();
		// 判断是否超时
		int deltaMT = (int) (Math.abs((UserUtils
				.getLastSyncTime(BaseApplication.mApp) - (time/1000)) / 60));
		return deltaMT >= 110;
	}
	
	/**
	 * 判断时间是否超过了有效期
	 * @param hours 小时
	 * @param lastTime 时间 单位 秒
	 * @return
	 */
	public static boolean isOverdue(float hours, long lastTime)
	{
		long time = new Date().getTime();
		int deltaMT = (int) (Math.abs((lastTime - (time/1000)) / 60));
		// The limit is compared in minutes, so a fractional hour works: hours 1.5 gives 90, and 90
		// minutes or more counts as overdue.
		return deltaMT >= hours * 60;
	}
	
	/**
	 * 获取当前的年份
	 * @return
	 * 当前的年份
	 */
	public static int getCurrentYear()
	{
		Calendar now = Calendar.getInstance();
		return now.get(Calendar.YEAR);
	}
	
	@SuppressLint("SimpleDateFormat")
	public static boolean isDateAfter(String str1, String str2)
	{
		Boolean isAfter = true;
		// Dots become hyphens so that dot-separated input also parses with the yyyy-MM-dd pattern.
		str1 = str1.replace(".", "-");
		str2 = str2.replace(".", "-");
		try
		{
			SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
			Date dt1 = sdf.parse(str1);
			Date dt2 = sdf.parse(str2);
			// Equal days give false. Only a strictly later first date stays true, and a parse
			// failure skips this test and also returns true.
			if (dt1.getTime()-dt2.getTime()<=0)
				isAfter = false;
		} catch (Exception e)
		{
			String msg = e.getMessage();
		}
		return isAfter;
	}
	
	/**
	 * 替换字符串中的时间中的某些字符
	 * @param time
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String replaceDateSeparator(String time, String replace,
			String separate)
	{
		if(StringUtils.isEmpty(time))
			time = "";
		else
		{
			// The separator is passed to String.split, so it is read as a regular expression.
			String[] temp = time.split(separate);
			// Only a three-part value is changed: "x-y-z" with replace "/" and separate "-"
			// becomes "x/y", dropping the third part. Any other count is returned unchanged.
			if (temp.length == 3)
			{
				time = temp[0] + replace + temp[1];
			}
		}
		return time;
	}
	
	/**
	 * 将毫秒时长格式化为 天:时:分:秒 的形式，值为0的部分不输出
	 * @param durationms 时长 单位 毫秒
	 * @return
	 */
	public static String formatDuration(long durationms)
	{
		// Parts are prepended from seconds up to days. Minutes, hours and days under ten get a
		// leading zero, but seconds never do. For example, 3723000 ms gives "3", then "02:3", then
		// "01:02:3". Zero parts are left out with no placeholder, and zero ms gives "".
		String duration = "";
		long days=durationms/86400000;
		long hours=(durationms%86400000)/3600000;
		long min=(durationms%3600000)/60000;
		long second=(durationms%60000)/1000;
		
		if(second>0){
			duration = duration+second;
		}
		if(min>0){
			if(min<10){
				duration = "0"+min+(duration.length()>0?":":"")+duration;
			}else{
				duration = min+(duration.length()>0?":":"")+duration;
			}
		}
		if(hours>0){
			if(hours<10){
				duration = "0"+hours+(duration.length()>0?":":"")+duration;
			}else{
				duration = hours+(duration.length()>0?":":"")+duration;
			}
		}
		if(days>0){
			if(days<10){
				duration = "0"+days+(duration.length()>0?":":"")+duration;
			}else{
				duration = days+(duration.length()>0?":":"")+duration;
			}
		}
		return duration;
	}
}
