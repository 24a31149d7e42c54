/*
 * Single-column picker: the items constructor inflates a layout holding a wheel and submit and
 * cancel buttons, loads the string array into the wheel starting at initialIndex, and routes
 * button clicks to an OnDataChangedListener. The two XML constructors only call super, so the
 * wheel, buttons and items are set up only through the items constructor.
 */
package com.dalvebex.gaodun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.example.widget.ArrayWheelAdapter;
import com.example.widget.WheelView;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.utils.AppUtils;

public class SingleWheelFrameLayout extends FrameLayout implements View.OnClickListener {
	private Button submitButton;
	private Button cancelButton;
	private WheelView wheelView;
	private String[] items;
	private int initialIndex;
	private Context context;
	private OnDataChangedListener dataChangedListener;
	
	/**
	 * Submit delivers the chosen string with its index; cancel carries no data.
	 */
	public interface OnDataChangedListener {
		void onSubmit(String data, int index);
		void onCancel();
	}
	
	public void setOnDataChangedListener(OnDataChangedListener dataChangedListener) {
		this.dataChangedListener = dataChangedListener;
	}
	
	public SingleWheelFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SingleWheelFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingleWheelFrameLayout(Context context, String[] items, int initialIndex) {
		super(context);
		this.context = context;
		this.items = items;
		this.initialIndex = initialIndex;
		inflate(context, R.layout.single_wheel_layout, this);
		initViews();
		setupWheel();
	}

	public void initViews() {
		wheelView = (WheelView) findViewById(R.id.wheelview);
		submitButton = (Button) findViewById(R.id.submit);
		cancelButton = (Button) findViewById(R.id.cancel);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void setupWheel() {
		wheelView.setAdapter(new ArrayWheelAdapter<String>(items, items.length));
		wheelView.setCyclic(false);
		wheelView.setCurrentItem(initialIndex);
		// Fewer than four items show three rows, otherwise five, e.g. 2 items give 3 and 6 items
		// give 5.
		wheelView.setVisibleItems(items.length<4 ? 3 : 5);
		// Selected text size of 20sp, passed through AppUtils.spToPx for this context.
		int selectedPaintSize = AppUtils.spToPx(context, 20F);
		wheelView.selectedPaintSize = selectedPaintSize;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit) {
			// The wheel's current index picks the item string; dataChangedListener must be set
			// before either button is clicked.
			int curItem = wheelView.getCurrentItem();
			dataChangedListener.onSubmit(items[curItem], curItem);
		}
		if (v.getId() == R.id.cancel) {
			dataChangedListener.onCancel();
		}
	}
	
}
