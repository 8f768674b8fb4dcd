/*
 * Decides what to show after an update check. A blank url only toasts that the app is current.
 * Otherwise a dialog shows exp, and its confirm button starts DownloadService with the url and
 * version.
 */
package com.solroza.app.util;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.solroza.app.service.update.DownloadService;

public class SettingUtil {
	/**
	 * url为空表示已是最新版本, 否则弹出更新说明, 确定后开始下载
	 */
	public static void showNeedUpdateDialog(final Context context, final String url, final String version, String exp, FragmentManager fm) {
		if (ObjectUtil.isNullOrEmpty(url)) {
			Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
			return;
		}
		// The cancel button has a null listener, so it only dismisses the dialog.
		new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(exp)
				.setNegativeButton("取消", null)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DownloadService.startDownload(context, url, version);
					}
				}).show();
	}
}
