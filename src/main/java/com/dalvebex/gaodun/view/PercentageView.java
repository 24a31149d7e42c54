/*
 * Draws a horizontal percentage bar from four drawable resources: an empty background at or below
 * 0, a full bar at or above 100, and otherwise a left part sized to the progress with a right part
 * filling the rest. Callers set progress (0 to 100) and turn on refresh; nothing is drawn while
 * refresh is false, and neither setter requests a redraw itself.
 */
package com.dalvebex.gaodun.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalvebex.gaodun.R;

public class PercentageView extends View{

	/**
	 * 中间变量：刷新使用
	 */
	private GradientDrawable leftDrawable;
	private GradientDrawable rightDrawable;
	private GradientDrawable fullDrawable;
	private GradientDrawable backgroundDrawable;

	/**
	 * 提供给外界使用的变量
	 */
	private float progress;

	/**
	 * Must be true for onDraw to paint anything; a view left at the default false stays blank.
	 */
	private boolean refresh;
	
	
	public PercentageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawables(context);
		
	}

	public PercentageView(Context context,AttributeSet attrs){
		super(context,attrs);
		initDrawables(context);
	}
	
	public PercentageView(Context context) {
		super(context);
		initDrawables(context);
	}


	/**
	 * 
	 * @return 进度
	 */
	public float getPreogress() {
		return progress;
	}

	/**
	 * 
	 * @param progress 进度
	 */
	public void setPreogress(float progress) {
		this.progress = progress;
	}

	/**
	 * 
	 * @return 是否刷新
	 */
	public boolean isRefresh() {
		return refresh;
	}

	/**
	 * 
	 * @param refresh 设置刷新
	 */
	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	/**
	 * 初始化 background,left,right和full
	 * @param context
	 */
	public void initDrawables(Context context){
		Resources res = context.getResources();
		leftDrawable = (GradientDrawable) res.getDrawable(R.drawable.percentage_left_bg);
		rightDrawable = (GradientDrawable) res.getDrawable(R.drawable.percentage_right_bg);
		fullDrawable = (GradientDrawable) res.getDrawable(R.drawable.percentage_full_bg);
		backgroundDrawable = (GradientDrawable) res.getDrawable(R.drawable.percentage_bg);
	}

	/**
	 * 绘制图案
	 */
	@Override
	protected void onDraw(Canvas canvas) {	
		if(refresh){
			// Width scaled by progress and cut to an int, e.g. width 300 and progress 40 give a
			// left part 120 px wide and a right part from 120 to 300.
			int leftRegion = (int) (getWidth()*progress/100);
			if(progress <= 0){
				backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
				backgroundDrawable.draw(canvas);
			}else if(progress >= 100){
				fullDrawable.setBounds(0, 0, getWidth(), getHeight());
				fullDrawable.draw(canvas);
			}else{
				leftDrawable.setBounds(0, 0, leftRegion,getHeight());
				leftDrawable.draw(canvas);
				rightDrawable.setBounds(leftRegion, 0, getWidth(), getHeight());
				rightDrawable.draw(canvas);
			}
		}
	}
	
}
