// Stand-in for the neusoft library's file response handler: hands on to android-async-http's own.
package com.neusoft.app.http;

import java.io.File;

public abstract class FileAsyncHttpResponseHandler extends com.loopj.android.http.FileAsyncHttpResponseHandler {
	public FileAsyncHttpResponseHandler(File file) {
		super(file);
	}
}
