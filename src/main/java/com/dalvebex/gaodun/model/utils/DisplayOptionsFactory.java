/*
 * Builds Universal Image Loader display options for different image styles. The first four
 * builders share the same base: one resource id serves as the placeholder while loading, for an
 * empty URI and on failure, with memory and disk caching and EXIF orientation. They differ only in
 * the displayer, scale type or bitmap config. Each call returns a new immutable options object, so
 * callers can keep it for repeated use.
 */
package com.dalvebex.gaodun.model.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class DisplayOptionsFactory
{
	/**
	 * 创建圆角显示参数对象
	 * @param radius 半径
	 * @param resId 背景资源id
	 * @return DisplayImageOptions 返回圆角显示参数对象
	 */
	public static DisplayImageOptions createRoundedOptions(int radius, int resId)
	{
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(radius)).build();
	}
	
	/**
	 * 创建圆形显示参数对象
	 * @param resId 背景资源id
	 * @return DisplayImageOptions 返回圆形显示参数对象
	 */
	public static DisplayImageOptions createCircleOptions(int resId)
	{
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new CircleBitmapDisplayer()).build();
	}
	
	/**
	 * 创建默认显示参数对象
	 * @param resId 背景资源id
	 * @return DisplayImageOptions 返回默认显示参数对象
	 */
	public static DisplayImageOptions createDefaultOptions(int resId)
	{
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true).build();
	}
	
	/**
	 * 创建RGB_565模式显示参数对象
	 * @param resId 背景资源id
	 * @return DisplayImageOptions 返回RGB_565模式显示参数对象
	 */
	public static DisplayImageOptions createRgbOptions(int resId)
	{
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resId)
				.showImageForEmptyUri(resId)
				.showImageOnFail(resId)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}
	
	/**
	 * 创建不缩放显示参数对象
	 * @param resId 背景资源id
	 * @return DisplayImageOptions 返回不缩放显示参数对象
	 */
	public static DisplayImageOptions createNoScaleOptions(int resId)
	{
		// Unlike the other builders, this one does not request memory caching. It clears the view
		// before loading, keeps the original size with ImageScaleType.NONE, and decodes in full
		// ARGB_8888 quality.
		return new DisplayImageOptions.Builder()
				.showImageForEmptyUri(resId)
				.showImageOnLoading(resId)
				.showImageOnFail(resId)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.considerExifParams(true).build();
	}
}
