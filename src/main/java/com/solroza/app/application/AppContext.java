/*
 * Application subclass that sets up process-wide state as the app process starts. onCreate
 * publishes this object as the static instance and creates the one PreUtils that BaseActivity and
 * HttpApi read through getPreUtils. It then points ConstValue.COMMON_CACHE_PATH at a "common"
 * folder inside the cache directory, and only after that builds ImageLoader's unlimited disk cache
 * on that path. getInstance returns null until onCreate has run. The version getters fall back to
 * an empty name or code 0 when the package lookup fails.
 */
package com.solroza.app.application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solroza.app.constant.ConstValue;
import com.solroza.app.util.PreUtils;

import java.io.File;

public class AppContext extends Application {
	private static AppContext instance;
	private PreUtils preUtils;

	public static AppContext getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		preUtils = new PreUtils(this);
		ConstValue.COMMON_CACHE_PATH = new File(getCacheDir(), "common").getPath();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(new File(ConstValue.COMMON_CACHE_PATH))).build());
	}

	public PreUtils getPreUtils() {
		return preUtils;
	}

	public String getAppVersion() {
		PackageInfo info = getPackageInfo();
		return info == null ? "" : info.versionName;
	}

	public int getAppVersionCode() {
		PackageInfo info = getPackageInfo();
		return info == null ? 0 : info.versionCode;
	}

	private PackageInfo getPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
