package com.dalvebex.gaodun.adapter;

import android.app.Activity;
import android.view.View;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.domain.ImageFloder;
import com.dalvebex.gaodun.model.holder.ViewHolder;

import java.util.ArrayList;

public class ImageFolderAdapter extends BaseListAdapter<ImageFloder> {

	private ImageFloder selectedFolder;
	public ImageFolderAdapter(Activity activity, ArrayList<ImageFloder> items, int layoutRes, ImageFloder selectedFolder) {
		super(activity, items, layoutRes);
		this.selectedFolder = selectedFolder;
	}

	@Override
	public void convert(ViewHolder helper, ImageFloder item, int position) {
		helper.setText(R.id.id_dir_item_name,item.getBucketName()==null?"所有照片":item.getBucketName());
		// When imageList is set, the cover is its first image and the count is its size. Otherwise
		// the cover comes from the next item's list and the count from images.
		if(item.getImageList()!=null) {
			helper.setImageView(R.id.id_dir_item_image, "file://" + item.getImageList().get(0).imagePath, R.drawable.touxiang_listdefault, null);
			helper.setText(R.id.id_dir_item_count, item.imageList.size() + "张");
		}else {
			helper.setImageView(R.id.id_dir_item_image, "file://" + getItem(position+1).getImageList().get(0).imagePath, R.drawable.touxiang_listdefault, null);
			helper.setText(R.id.id_dir_item_count, item.images.size() + "张");
		}
		// Selection is matched by reference, so selectedFolder must be the same object that is in
		// the list.
		helper.setImageViewVisibility(R.id.choose, this.selectedFolder==item?View.VISIBLE:View.GONE);
	}

	/**
	 * No refresh happens here; the caller must notify the adapter for the check mark to move.
	 */
	public void setSelectedFolder(ImageFloder selectedFolder){
		this.selectedFolder=selectedFolder;
	}
}
