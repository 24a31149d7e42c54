/*
 * Adapts one of three data sources to a list of rows, each with a name and a check icon, with an
 * integer mode choosing the source. Mode 0 reads a MajorClassifyBean list, mode 1 reads a String
 * array, and any other mode reads the generic list, in getCount, getItem and getView alike.
 * getView reuses recycled rows through an ItemHolder stored in the view tag, then hands the row to
 * one bind method. In mode 2, whether filterText is set decides if list elements are treated as
 * Strings or as MapFormatBean.
 */
package com.dalvebex.gaodun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.MajorClassifyBean;
import com.dalvebex.gaodun.model.domain.MapFormatBean;
import com.dalvebex.gaodun.model.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于专业分类的列表适配器
 * 
 */
public class ClassifyListAdapter<E> extends BaseAdapter
{
	private LayoutInflater inflater;
	private ArrayList<MajorClassifyBean> beans;
	private ArrayList<E> objects;
	private String[] texts;
	/**
	 * Selects the source: 0 uses beans, 1 uses texts, anything else uses objects; getView binds
	 * rows only when mode is 0, 1 or 2.
	 */
	private int mode;
	private String selectedText;
	private List<Object> extraList;
	private String filterText;
	private Object extraObject;

	public ClassifyListAdapter(Context context, ArrayList<MajorClassifyBean> data)
	{
		beans = data;
		inflater = LayoutInflater.from(context);
		mode = 0;
	}

	/**
	 * The caller supplies the mode; with mode 2 and no filterText, every element of data must be a
	 * MapFormatBean or bindMapFormat fails on the cast.
	 */
	public ClassifyListAdapter(Context context, ArrayList<E> data, int params)
	{
		objects = data;
		inflater = LayoutInflater.from(context);
		mode = params;
	}

	public ClassifyListAdapter(Context context, String[] data, String selectedText)
	{
		texts = data;
		inflater = LayoutInflater.from(context);
		mode = 1;
		this.selectedText = selectedText;
	}

	/**
	 * With filterText set and mode 2, elements of data must be Strings, and a row is checked when
	 * filterText contains its text.
	 */
	public ClassifyListAdapter(Context context, ArrayList<E> data, int params, String filterText)
	{
		objects = data;
		inflater = LayoutInflater.from(context);
		mode = params;
		this.filterText = filterText;
	}

	@Override
	public int getCount()
	{
		return mode == 0 ? beans.size() : mode == 1 ? texts.length : objects.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mode == 0 ? beans.get(position) : mode == 1 ? texts[position] : objects.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemHolder holder = null;
		// A null convertView means no recycled row is available, so a row is inflated and its two
		// child views are cached in the tag; later rebinds skip the findViewById lookups.
		if (null == convertView)
		{
			holder = new ItemHolder();
			convertView = inflater.inflate(R.layout.nomal_listview_item_layout, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_nomal_listview_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_nomal_listview_name);
			convertView.setTag(holder);
		} else
		{
			holder = (ItemHolder) convertView.getTag();
		}
		if (mode == 0)
		{
			bindBean(holder, position);
		}
		if (mode == 1)
		{
			bindText(holder, position);
		}
		if (mode == 2)
		{
			// Mode 2 serves two element types, and the presence of filterText is the only thing
			// that tells them apart.
			if (null != filterText)
			{
				bindFilterText(holder, position);
			} else
			{
				bindMapFormat(holder, position);
			}
		}
		return convertView;
	}

	public void bindBean(ItemHolder holder, int position)
	{
		MajorClassifyBean majorClassifyBean = beans.get(position);
		holder.nameView.setText(majorClassifyBean.getTitle());
		holder.iconView.setVisibility(majorClassifyBean.isIfSelected() ? View.VISIBLE : View.GONE);
	}

	public void bindText(ItemHolder holder, int position)
	{
		holder.nameView.setText(texts[position]);
		// An empty selection hides the icon on every row; otherwise only a row whose text is
		// exactly equal to selectedText shows it.
		if (StringUtils2.isEmpty(selectedText))
		{
			holder.iconView.setVisibility(View.GONE);
		} else
		{
			holder.iconView.setVisibility(texts[position].equals(selectedText) ? View.VISIBLE : View.GONE);
		}
	}

	public void bindMapFormat(ItemHolder holder, int position)
	{
		MapFormatBean map = (MapFormatBean) objects.get(position);
		holder.nameView.setText(map.getValue());
		holder.iconView.setVisibility(map.isSelected() ? View.VISIBLE : View.GONE);
	}

	private void bindFilterText(ItemHolder holder, int position)
	{
		String text = (String) objects.get(position);
		holder.nameView.setText(text);
		// This is a substring test, not an exact match: with filterText "财务,会计" the row "会计" is
		// checked, and so is a row "计".
		holder.iconView.setVisibility(filterText.contains(text) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Caches the row's name and icon views so each bind only sets values.
	 */
	class ItemHolder
	{
		TextView nameView;
		ImageView iconView;
	}
}
