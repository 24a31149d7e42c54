/*
 * RecyclerView adapter base in which a null entry in items marks a load-more footer inflated from
 * the shared loadmore layout. Its click listeners read the holder's current adapter position at
 * click time, so they report the right row after items move without a rebind. bindItem calls
 * convert for every row, footers included, so a subclass's convert must accept a null item.
 */
package com.dalvebex.gaodun.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.holder.RecyclerViewHolder;

import java.util.List;

public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter{

	protected LayoutInflater inflater;
	public List<T> items;
	protected int layoutRes;
	protected Context context;

	private SimpleRecyclerAdapter.AdapterItemListener itemListener;

	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_ITEM = 1;
	public static final int TYPE_LOAD_MORE = 2;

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

	public SimpleRecyclerAdapter(Context context,List<T> items, int layoutRes) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutRes = layoutRes;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((RecyclerViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	/**
	 * Every view type except TYPE_LOAD_MORE is inflated from layoutRes.
	 */
	public RecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
		RecyclerViewHolder holder;
		switch(viewType){
			case TYPE_LOAD_MORE:
				holder = RecyclerViewHolder.get(this.context, parent, R.layout.loadmore_layout);
				break;
			default:
				holder = RecyclerViewHolder.get(this.context, parent, layoutRes);
				break;
		}
		return holder;
	}

	public void bindItem(RecyclerViewHolder holder, int position) {
		// The listener is copied into a final local, so the anonymous listeners use the one set at
		// bind time.
		final SimpleRecyclerAdapter.AdapterItemListener listener = itemListener;
		// Footer rows (null items) get no click listeners.
		if (listener != null && items.get(position) != null) {
			final RecyclerViewHolder itemHolder = holder;
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// NO_POSITION means the holder is no longer backed by an item, for example
					// after removal; such clicks are dropped.
					int pos = itemHolder.getAdapterPosition();
					if (pos != RecyclerView.NO_POSITION) {
						listener.onItemClick(v, pos);
					}
				}
			});
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					int pos = itemHolder.getAdapterPosition();
					if (pos != RecyclerView.NO_POSITION) {
						listener.onItemLongClick(v, pos);
					}
					// Always true, so the long click is consumed and no normal click follows it.
					return true;
				}
			});
		}
		// Reached for null footer items as well, with the null passed through.
		convert(holder, items.get(position), position);
	}

	public void onBindItem(RecyclerViewHolder holder, T item, int position,boolean useState){
	}

	public abstract void convert(RecyclerViewHolder holder, T o, int position);

	@Override
	public int getItemCount() {
		// Null footer entries are counted; items must not be null.
		return items.size();
	}

	public void setItemListener(SimpleRecyclerAdapter.AdapterItemListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public int getItemViewType(int position) {
		if(items.get(position)==null){
			return TYPE_LOAD_MORE;
		}else{
			return TYPE_ITEM;
		}

	}

	public interface AdapterItemListener{
		void onItemClick(View itemV, int position);
		void onItemLongClick(View itemV, int position);
	}
}
