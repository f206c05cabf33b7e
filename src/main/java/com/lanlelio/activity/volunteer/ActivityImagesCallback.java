/*
 * Fills the detail screen's four thumbnail slots from an image-list response. It stores the result
 * on the activity and copies the selected activity's title onto it when one exists, then shows and
 * loads one slot per image, up to four.
 */
package com.lanlelio.activity.volunteer;

import android.view.View;

import com.garbenex.mst.httpclient.HttpCallback;
import com.lanlelio.imp.model.vol.RstStyleImage;
import com.lanlelio.imp.model.vol.RtsStyleImages;
import com.lanlelio.util.ImageLoader;

import java.util.List;

final class ActivityImagesCallback extends HttpCallback {

	final VolActivitiesDetailActivity activity;

	ActivityImagesCallback(VolActivitiesDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(Object t) {
		activity.styleImages = (RtsStyleImages)t;
		
		if(activity.styleImages != null && activity.styleImages.getData() != null){
			// opened by actId only, there is no selected activity to take the title from
			if(activity.selectedActivity != null){
				activity.styleImages.setTitle(activity.selectedActivity.getActtitle());
			}
			List<RstStyleImage> infos = activity.styleImages.getData();
			// More than three images fill every slot and reveal the more icon; e.g. six images
			// load indexes 0 to 3, and 4 and 5 are reached only through the gallery.
			if(infos.size() > 3){
				for(int i = 0;i < 4;i++){
					activity.photoViews.get(i).setVisibility(View.VISIBLE);
					activity.photoLayouts.get(i).setVisibility(View.VISIBLE);
					ImageLoader.loadImage(activity.context,infos.get(i).getThumbnail(),activity.photoViews.get(i));
				}
				activity.moreImage.setVisibility(View.VISIBLE);
			}else{
				if(infos.size() > 0){
					for(int i = 0;i < infos.size();i++){
						activity.photoViews.get(i).setVisibility(View.VISIBLE);
						activity.photoLayouts.get(i).setVisibility(View.VISIBLE);
						ImageLoader.loadImage(activity.context, infos.get(i).getThumbnail(), activity.photoViews.get(i));
					}
				}else{
					// An empty list hides the whole photo strip.
					activity.photosLayout.setVisibility(View.GONE);
				}
			}
		}
	}

}
