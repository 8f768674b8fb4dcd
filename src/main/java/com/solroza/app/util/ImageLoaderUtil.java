/*
 * Shows head images through the shared ImageLoader, which AppContext.onCreate must initialise
 * first. One options object shows default_head while loading, for an empty uri and on failure. It
 * caches results in memory and in the disk cache AppContext configured.
 */
package com.solroza.app.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solroza.app.R;

public class ImageLoaderUtil {
	private static final DisplayImageOptions HEAD_OPTIONS = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_head).showImageForEmptyUri(R.drawable.default_head)
			.showImageOnFail(R.drawable.default_head).cacheInMemory(true).cacheOnDisk(true).build();

	public static void displayHeadDefault(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, HEAD_OPTIONS);
	}
}
