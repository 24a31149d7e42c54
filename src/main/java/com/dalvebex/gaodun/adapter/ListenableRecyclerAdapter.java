/*
 * RecyclerView adapter base in which a null entry in items stands for a load-more footer.
 * getItemViewType maps null to TYPE_LOAD_MORE, createHolder inflates the shared loadmore layout
 * for it, and bindItem skips convert for it. Other items use the subclass's layout and convert.
 * When an AdapterItemEventListener is set, each bind attaches click and long-click listeners that
 * reach it through notifyItemClick and notifyItemLongClick.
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

public abstract class ListenableRecyclerAdapter<T> extends RecyclerView.Adapter {

	protected LayoutInflater inflater;
	public List<T> items;
	protected int layoutRes;
	protected Context context;

	/**
	 * Read at bind time, so rows bound before setItemListener get no listeners until they are
	 * bound again.
	 */
	private ListenableRecyclerAdapter.AdapterItemEventListener itemListener;

	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_ITEM = 1;
	public static final int TYPE_LOAD_MORE = 2;

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	/**
	 * updateItems refreshes every row; setItems swaps the list without telling the RecyclerView.
	 */
	public void updateItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public ListenableRecyclerAdapter(Context context,List<T> items, @android.support.annotation.LayoutRes int layoutRes) {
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
		// Listeners are attached to footer rows too, and they capture the position at bind time.
		if(itemListener!=null){
			holder.itemView.setOnClickListener(ItemClickListener.create(this,holder,position));
			holder.itemView.setOnLongClickListener(ItemLongClickListener.create(this,holder,position));
		}
		// For items [a, b, null], positions 0 and 1 go to convert and position 2 is only the
		// footer.
		switch (getItemViewType(position)){
			case TYPE_LOAD_MORE:
				break;
			default:
				convert(holder, items.get(position), position);
				break;
		}
	}

	public abstract void convert(RecyclerViewHolder holder, T o, int position);

	void notifyItemClick(RecyclerViewHolder holder,int position,View  view){
		this.itemListener.onItemClick(holder.itemView,position);
	}

	/**
	 * The listener's result is ignored; false is always returned.
	 */
	boolean notifyItemLongClick(RecyclerViewHolder holder,int position,View view){
		this.itemListener.onItemLongClick(holder.itemView,position);
		return false;
	}

	public void onBindItem(RecyclerViewHolder holder, T item, int position,boolean useState){
	}

	@Override
	public int getItemCount() {
		// Null footer entries are counted, so a footer adds one row; items must not be null.
		return items.size();
	}

	public void setItemListener(ListenableRecyclerAdapter.AdapterItemEventListener itemListener) {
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

	public interface AdapterItemEventListener{
		void onItemClick(View itemV, int position);
		void onItemLongClick(View itemV, int position);
	}
}
