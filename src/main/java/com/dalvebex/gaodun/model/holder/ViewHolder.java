package com.dalvebex.gaodun.model.holder;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvebex.gaodun.app.BaseApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row holder of the ListView adapters: inflates a row once, keeps it as the row view's tag and
 * finds its child views once each. Images load through the app's image helpers.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    private int position;

    private ViewHolder(Activity activity, ViewGroup parent, int layoutRes, int position) {
        this.convertView = LayoutInflater.from(activity).inflate(layoutRes, parent, false);
        this.position = position;
        convertView.setTag(this);
    }

    /** The holder of convertView, or a new row of layoutRes when there is none to reuse. */
    public static ViewHolder get(Activity activity, View convertView, ViewGroup parent,
            int layoutRes, int position) {
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(activity, parent, layoutRes, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** text, or fallback when text is null or empty. */
    public ViewHolder setText(int viewId, String text, String fallback) {
        return setText(viewId, text == null || text.length() == 0 ? fallback : text);
    }

    /** Sets the text and gives the text view the layout params. */
    public ViewHolder setText(int viewId, CharSequence text, ViewGroup.LayoutParams params) {
        setText(viewId, text);
        getView(viewId).setLayoutParams(params);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolder setTextBackground(int viewId, int drawableRes) {
        getView(viewId).setBackgroundResource(drawableRes);
        return this;
    }

    /** Puts drawableRes at the left of the text view viewId. */
    public ViewHolder setLeftCompoundDrawables(int drawableRes, int viewId) {
        TextView view = getView(viewId);
        view.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int drawableRes) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableRes);
        return this;
    }

    public ViewHolder setViewVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ViewHolder setTextViewVisibility(int viewId, int visibility) {
        return setViewVisibility(viewId, visibility);
    }

    public ViewHolder setImageViewVisibility(int viewId, int visibility) {
        return setViewVisibility(viewId, visibility);
    }

    public ViewHolder setRelativeLayoutVisibility(int viewId, int visibility) {
        return setViewVisibility(viewId, visibility);
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** A round image from url, defaultRes while loading or when it fails. */
    public ViewHolder setCircleImageByUrl(int viewId, String url, int defaultRes) {
        ImageView view = getView(viewId);
        BaseApplication.mApp.setCircleImageByUrl(view, url, defaultRes);
        return this;
    }

    /** An image from url with rounded corners of radius dp. */
    public ViewHolder setImageByUrl(int viewId, String url, int defaultRes, int radius) {
        ImageView view = getView(viewId);
        BaseApplication.mApp.setRoundedImageByUrl(view, url, defaultRes, radius);
        return this;
    }

    /** An image from uri (a URL or file://), with the given display options or the app's. */
    public ViewHolder setImageView(int viewId, String uri, int defaultRes,
            DisplayImageOptions options) {
        ImageView view = getView(viewId);
        if (options == null) {
            BaseApplication.mApp.setBigNomalImageByUrl(view, uri, defaultRes);
        } else {
            ImageLoader.getInstance().displayImage(uri, view, options);
        }
        return this;
    }
}
