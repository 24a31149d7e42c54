/*
 * Wraps another RecyclerView adapter and places header views before its items and footer views
 * after them. Positions are shifted by the header count, so the inner adapter sees only its own
 * indices. Headers and footers live in SparseArrayCompat maps keyed by view type, and
 * getItemViewType returns those keys for their positions. All other positions fall through to the
 * inner adapter's types. On attach, header and footer rows get the full grid span, and their
 * holders are marked full span through RecyclerViewUtils.
 */
package com.dalvebex.gaodun.adapter;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dalvebex.gaodun.model.utils.RecyclerViewUtils;

public class HeaderFooterWrapperAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Header types start at 100000 and footer types at 200000, which keeps the two apart, and
     * apart from inner types as long as the inner adapter uses smaller values.
     */
    private static final int HEADER_VIEW_TYPE_BASE = 1000_00;
    private static final int FOOTER_VIEW_TYPE_BASE = 2000_00;


    private SparseArrayCompat<View> mHeaderViews  = new SparseArrayCompat<>();
    private SparseArrayCompat<View> mFooterViews  = new SparseArrayCompat<>();

    private RecyclerView.Adapter  mInnerAdapter;

    public HeaderFooterWrapperAdapter(RecyclerView.Adapter adapter)
    {
        mInnerAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if(mHeaderViews.get(viewType) != null)
        {
        }
        else if(mFooterViews.get(viewType) != null)
        {
        }

        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 3 inner items and 1 footer: positions 0 and 1 give types 100000
        // and 100001, and positions 2 to 4 map to inner positions 0 to 2. Position 5 maps to
        // footer index 5-2-3=0, type 200000.
        if(isHeaderPosition(position))
            return  mHeaderViews.keyAt(position);
        else if(isFooterPosition(position))
            return  mFooterViews.keyAt(position - getHeaderCount() - getInnerItemCount());
        else
        return mInnerAdapter.getItemViewType(position - getHeaderCount());
    }

    private int getInnerItemCount() {
        return mInnerAdapter.getItemCount();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header and footer rows get no binding from the inner adapter.
        if(isHeaderPosition(position) || isFooterPosition(position))
            return;

        mInnerAdapter.onBindViewHolder(holder,position - getHeaderCount());

    }

    @Override
    public int getItemCount() {

        return  getHeaderCount() + getFooterCount() + getInnerItemCount();
    }





    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        RecyclerViewUtils.applySpanSizeLookup(mInnerAdapter, recyclerView, new RecyclerViewUtils.SpanSizeProvider()
        {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position)
            {
                int viewType = getItemViewType(position);
                // Headers and footers fill a whole grid row, whatever the span count.
                if (mHeaderViews.get(viewType) != null )
                {
                    return gridLayoutManager.getSpanCount();
                }
                else if(mFooterViews.get(viewType) != null)
                {
                    return gridLayoutManager.getSpanCount();
                }
                // Inner items keep any span lookup the grid already had, or take one cell if it
                // had none.
                if (oldLookup != null)
                {
                    return oldLookup.getSpanSize(position);
                }
                return 1;
            }
        });

    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder)
    {
        mInnerAdapter.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (isHeaderPosition(position) || isFooterPosition(position))
        {
            RecyclerViewUtils.setFullSpan(holder);
        }
    }

    private boolean isHeaderPosition(int pos)
    {
        return pos <getHeaderCount();
    }
    private boolean isFooterPosition(int pos)
    {
        // Any position at or beyond headers plus inner items counts as a footer.
        return pos >= getHeaderCount()+getInnerItemCount();
    }

    public void addHeaderView( View view)
    {

        // Keys grow with the count (first header 100000, second 100001). Nothing removes entries,
        // so keyAt(position) follows the order of adding.
        mHeaderViews.put(mHeaderViews.size()+HEADER_VIEW_TYPE_BASE, view);

    }
    public void addFooterView(View view)
    {
        mFooterViews.put(mFooterViews.size()+FOOTER_VIEW_TYPE_BASE, view);

    }
    public int getHeaderCount()
    {
        return mHeaderViews.size();
    }
    public int getFooterCount()
    {
        return mFooterViews.size();
    }

}
