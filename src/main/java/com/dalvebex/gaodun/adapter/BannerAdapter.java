/*
 * Feeds a carousel view with banner images that seem to repeat without end. getCount reports the
 * count field, Integer.MAX_VALUE by default, and every position is reduced modulo the banner list
 * size before use. getView loads each banner image through the shared ImageLoader. It also
 * attaches a click handler that opens the banner's link URL, or, when that URL is empty, picks one
 * of three detail screens by model type.
 */
package com.dalvebex.gaodun.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.HomeBannerBean;
import com.dalvebex.gaodun.model.domain.InvitationInfoBean;
import com.dalvebex.gaodun.model.utils.DisplayOptionsFactory;
import com.dalvebex.gaodun.view.activity.BannerImageDetail;
import com.dalvebex.gaodun.view.activity.banner.RecommendActivity;
import com.dalvebex.gaodun.view.activity.enterprise.EnterpriseDetailActivity;
import com.dalvebex.gaodun.view.activity.invitation.InvitationDetailListActivity;

import java.util.ArrayList;

/**
 * banner
 */
@SuppressLint("InflateParams")
public class BannerAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Reported by getCount. With the Integer.MAX_VALUE default, positions run far past the list,
	 * and getItem, getItemId and getView fold them back with a modulo.
	 */
	private int count = Integer.MAX_VALUE;
	private Context context;
	/**
	 * Must hold at least one banner, because every position is taken modulo its size and a size of
	 * zero throws ArithmeticException.
	 */
	private ArrayList<HomeBannerBean> banners;
	private int position;


	public BannerAdapter(Activity context, ArrayList<HomeBannerBean> banners) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.banners = banners;
	}

	public int getCount() {
		return this.count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Object getItem(int position) {
		// For example, with 3 banners, position 7 gives 7 % 3 = 1, the second banner.
		return banners.get(position % banners.size());
	}

	public long getItemId(int position) {
		return position % banners.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		this.position = position;

		// The wrapped index is kept in a field and copied into a local, which the click listener
		// below reads when it fires.
		this.position = this.position % banners.size();
		final int index = this.position;
		if (convertView == null)
			convertView = inflater.inflate(R.layout.viewflow_image_item, null);
		DisplayImageOptions options = DisplayOptionsFactory.createRoundedOptions(0, R.drawable.default_image_banner);
		try{
			String url = banners.get(this.position).getBanner_path();
			ImageLoader.getInstance().displayImage(url, (ImageView) convertView, options);
		}catch (Exception e){
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_image_banner, (ImageView) convertView, options);
		}
		
		((ImageView) convertView.findViewById(R.id.imgView)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// link_url must not be null. When it is empty, model type "1" goes to
				// RecommendActivity, "2" builds a topic bean for InvitationDetailListActivity, and
				// "3" opens EnterpriseDetailActivity with 1. Any other type does nothing. The
				// Activity casts hold because the constructor only accepts an Activity.
				if (banners.get(index).getLink_url().equals("")) {
					if (banners.get(index).getModel_type().equals("1")) {

						RecommendActivity.start(context, banners.get(index).getModel_id());

					} else if (banners.get(index).getModel_type().equals("2")) {

						InvitationInfoBean bean = new InvitationInfoBean();
						bean.setTopic_id(banners.get(index).getModel_id());
						InvitationDetailListActivity.start((Activity) context, bean);

					} else if (banners.get(index).getModel_type().equals("3")) {

						EnterpriseDetailActivity.start((Activity)context, banners.get(index).getModel_id(), 1);
					}
				} else {
					// A non-empty link URL is handed to BannerImageDetail as the image to show.
					String path = banners.get(index).getLink_url();
					BannerImageDetail.startWithImage(context, path);
				}
			}

		});
		return convertView;
	}
}
