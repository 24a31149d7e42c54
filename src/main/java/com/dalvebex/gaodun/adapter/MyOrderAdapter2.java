/*
 * Binds order items through SimpleRecyclerAdapter, which creates the holders, load-more rows and
 * click wiring. convert leaves each row's views as the layout inflates them.
 */
package com.dalvebex.gaodun.adapter;

import android.content.Context;

import com.dalvebex.gaodun.model.domain.MyOrderItemBean;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;

import java.util.List;

public class MyOrderAdapter2 extends SimpleRecyclerAdapter<MyOrderItemBean>{

	@Override
	public void convert(RecyclerViewHolder holder, MyOrderItemBean myOrderItemBean, int position) {

	}

	public MyOrderAdapter2(Context context, List<MyOrderItemBean> items, int layoutRes) {
		super(context, items, layoutRes);
	}
}
