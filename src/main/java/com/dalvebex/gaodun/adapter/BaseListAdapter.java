/*
 * Generic list adapter base that keeps a list of items, an inflater and one row layout, and runs
 * every getView call in a fixed order: the onPrepare hook, holder lookup, the subclass's convert,
 * then the onBindItemWithState hook. The recycled view is passed to ViewHolder.get so rows can be
 * reused, and subclasses fill rows only through that holder. The items reference is shared:
 * setItems swaps it without a refresh and updateItems swaps it and refreshes, so callers that
 * change the list must notify the adapter.
 */
package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvebex.gaodun.model.holder.ViewHolder;
import com.dalvebex.gaodun.model.utils.DisplayOptionsFactory;
import com.dalvebex.gaodun.model.utils.StringUtils;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	/**
	 * Created once in the constructor from the activity and reused for every row.
	 */
	protected LayoutInflater inflater;

	/**
	 * Public, so subclasses and outside callers can read or replace it directly without any
	 * refresh.
	 */
	public List<T> items;

	protected int layoutRes;

	protected Activity activity;

	/** The same activity, under the name some subclasses read. */
	protected Activity mContext;

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public void updateItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public BaseListAdapter(Activity activity, List<T> items, int layoutRes) {
		this.activity = activity;
		this.mContext = activity;
		this.inflater = LayoutInflater.from(this.activity);
		this.items = items;
		this.layoutRes = layoutRes;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows, so getView is never reached with no
		// data.
		return items != null && !items.isEmpty() ? items.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// No bounds or null check, so position must be below getCount.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index serves as the ID, so an ID follows the position rather than the item when
		// the data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		onPrepare(position);
		ViewHolder holder = obtainHolder(position, convertView, parent);
		convert(holder, getItem(position), position);
		// useState is true only when a recycled view was passed in, so subclasses can tell a
		// reused row from a freshly inflated one.
		onBindItemWithState(holder, getItem(position), position, convertView != null);
		return holder.getConvertView();
	}

	public void onPrepare(int position) {

	}

	public abstract void convert(ViewHolder helper, T item, int position);

	public void onBindItemWithState(ViewHolder helper, T item, int position, boolean useState) {
	}

	private ViewHolder obtainHolder(int position, View convertView, ViewGroup parent) {
		// Reuse of convertView is decided inside ViewHolder.get from the layout and position.
		return ViewHolder.get(activity, convertView, parent, layoutRes, position);
	}

	public void loadImage(ImageView imageView, String imageUrl, int drawableResId, int borderRadius) {
		DisplayImageOptions options = DisplayOptionsFactory.createRoundedOptions(
				borderRadius, drawableResId);
		try {
			ImageLoader.getInstance().displayImage(imageUrl, imageView,options);
		}catch(Exception ex) {
			ImageLoader.getInstance().displayImage("drawable://"+drawableResId, imageView,options);
		}
	}
	public void setTextSafe(TextView textView, String value) {
		// The value passes through stringOrDefault with an empty-string default before it is set.
		textView.setText(StringUtils.stringOrDefault(value, ""));
	}
}
