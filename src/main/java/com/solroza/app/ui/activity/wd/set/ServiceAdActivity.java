/*
 * Shows the service agreement by loading an HTML file packaged in the app's assets into a WebView.
 */
package com.solroza.app.ui.activity.wd.set;

import android.os.Bundle;
import android.webkit.WebView;

import com.solroza.app.R;
import com.solroza.app.ui.activity.BaseActivity;

public class ServiceAdActivity extends BaseActivity {

	WebView web;
	@Override
	protected void preparedCreate(Bundle savedInstance) {
		setContentView(R.layout.activity_service);

	}

	@Override
	protected void initView() {
		web = (WebView) findViewById(R.id.webView1);

	}
	@Override
	protected void initData(Bundle savedInstance) {
		initTitle("服务协议");
		web.loadUrl("file:///android_asset/service_ad.html");
	}

}
