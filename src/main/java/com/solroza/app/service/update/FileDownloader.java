/*
 * Downloads a file to update.apk in the app's external files directory, using a VerifyHttpApi
 * built from the DownloadService, which also receives the progress. While the transfer runs it
 * reports fractions below 1. It reports exactly 1 once the handler succeeds and signals failure
 * otherwise. stop cancels through the same api object.
 */
package com.solroza.app.service.update;

import com.neusoft.app.http.FileAsyncHttpResponseHandler;
import com.solroza.app.http.ex.VerifyHttpApi;

import java.io.File;

import cz.msebera.android.httpclient.Header;

public class FileDownloader {
    private final DownloadListener listener;
    private final VerifyHttpApi api;
    private final File saveFile;

    public FileDownloader(DownloadService service) {
        listener = service;
        api = new VerifyHttpApi(service);
        saveFile = new File(service.getExternalFilesDir(null), "update.apk");
    }

    public void download(String url) {
        api.downLoad(url, new FileAsyncHttpResponseHandler(saveFile) {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // For example, 512 of 2048 bytes reports 0.25. The last chunk and an unknown size
                // (a total of 0 or less) report nothing, which keeps the value 1 for onSuccess
                // alone.
                if (bytesWritten < totalSize) {
                    listener.onDownloadProgress((float) bytesWritten / totalSize);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                listener.onDownloadProgress(1);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                listener.onDownloadFailure();
            }
        });
    }

    public void stop() {
        api.stopDown();
    }

    public File getSaveFile() {
        return saveFile;
    }
}
