package com.dalvebex.gaodun.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.example.widget.ArrayWheelAdapter;
import com.example.widget.WheelView;
import com.dalvebex.gaodun.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Year, month and day wheels with OK and Cancel. OK reports the picked date as strings (month and
 * day 1-based, not padded); a day past the month's end is reported as its last day.
 */
public class DateWheelFrameLayout extends FrameLayout implements View.OnClickListener {

	public interface OnDateChangedListener {
		void onDateChanged(String year, String month, String day);
		void onCancel();
	}

	private final WheelView yearWheel;
	private final WheelView monthWheel;
	private final WheelView dayWheel;
	private int startYear;
	private int endYear;
	private OnDateChangedListener dateChangedListener;

	/**
	 * Shows year/month/day first (month zero-based, as Calendar.MONTH). The years offered run from
	 * startYear to endYear, both currentYear until set.
	 */
	public DateWheelFrameLayout(Context context, int year, int month, int day, int currentYear) {
		super(context);
		inflate(context, R.layout.date_wheel_layout, this);
		yearWheel = (WheelView) findViewById(R.id.wheel_year);
		monthWheel = (WheelView) findViewById(R.id.wheel_month);
		dayWheel = (WheelView) findViewById(R.id.wheel_day);
		findViewById(R.id.submit).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		startYear = currentYear;
		endYear = currentYear;
		monthWheel.setAdapter(new ArrayWheelAdapter<String>(numbers(1, 12), 2));
		monthWheel.setCurrentItem(month);
		dayWheel.setAdapter(new ArrayWheelAdapter<String>(numbers(1, 31), 2));
		dayWheel.setCurrentItem(day - 1);
		setYears(year);
	}

	private static String[] numbers(int from, int to) {
		String[] items = new String[to - from + 1];
		for (int i = 0; i < items.length; i++) {
			items[i] = String.valueOf(from + i);
		}
		return items;
	}

	/** Offers startYear..endYear and keeps the given year picked (or the nearest end). */
	private void setYears(int pickedYear) {
		yearWheel.setAdapter(new ArrayWheelAdapter<String>(numbers(startYear, Math.max(startYear, endYear)), 4));
		yearWheel.setCurrentItem(Math.min(Math.max(pickedYear, startYear), Math.max(startYear, endYear)) - startYear);
	}

	private int pickedYear() {
		return startYear + yearWheel.getCurrentItem();
	}

	public void setStartYear(int startYear) {
		int picked = pickedYear();
		this.startYear = startYear;
		setYears(picked);
	}

	public void setEndYear(int endYear) {
		int picked = pickedYear();
		this.endYear = endYear;
		setYears(picked);
	}

	public void setOnDateChangedListener(OnDateChangedListener dateChangedListener) {
		this.dateChangedListener = dateChangedListener;
	}

	@Override
	public void onClick(View v) {
		if (dateChangedListener == null) {
			return;
		}
		if (v.getId() == R.id.submit) {
			int year = pickedYear();
			int month = monthWheel.getCurrentItem();
			int lastDay = new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
			int day = Math.min(dayWheel.getCurrentItem() + 1, lastDay);
			dateChangedListener.onDateChanged(String.valueOf(year), String.valueOf(month + 1), String.valueOf(day));
		} else if (v.getId() == R.id.cancel) {
			dateChangedListener.onCancel();
		}
	}
}
