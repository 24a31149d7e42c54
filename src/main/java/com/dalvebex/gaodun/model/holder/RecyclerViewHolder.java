/*
 * Wraps one inflated RecyclerView row and gives adapters chainable setters keyed by child view id.
 * Each setter finds its child through getView, which searches the row once per id and then serves
 * the view from a cache kept for the holder's life. The two image setters hand the ImageView to
 * the image helpers on BaseApplication.mApp, which has to be set before they run.
 */
package com.dalvebex.gaodun.model.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvebex.gaodun.app.BaseApplication;

/**
 * Row holder of the RecyclerView adapters, with the same helpers as ViewHolder.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /** A holder of a new row of layoutRes. */
    public static RecyclerViewHolder get(Context context, ViewGroup parent, int layoutRes) {
        // attachToRoot is false so the row takes the parent's layout params while RecyclerView
        // itself adds the row to the parent.
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    public View getConvertView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // An id that is absent from the row stores null, which get also returns, so that id is
        // searched again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: a mismatched type, such as setText on an ImageView id, throws
        // ClassCastException at the caller's assignment.
        return (T) view;
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public RecyclerViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public RecyclerViewHolder setViewBackground(int viewId, int drawableRes) {
        getView(viewId).setBackgroundResource(drawableRes);
        return this;
    }

    public RecyclerViewHolder setImageResource(int viewId, int drawableRes) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableRes);
        return this;
    }

    public RecyclerViewHolder setViewVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public RecyclerViewHolder setCircleImageByUrl(int viewId, String url, int defaultRes) {
        ImageView view = getView(viewId);
        BaseApplication.mApp.setCircleImageByUrl(view, url, defaultRes);
        return this;
    }

    /** An image from url with rounded corners of radius dp, defaultRes until it loads. */
    public RecyclerViewHolder setImageNet(int viewId, String url, int defaultRes, int radius) {
        ImageView view = getView(viewId);
        BaseApplication.mApp.setRoundedImageByUrl(view, url, defaultRes, radius);
        return this;
    }
}
