/*
 * Callbacks implemented by DownloadService and invoked by FileDownloader during an update
 * download.
 */
package com.solroza.app.service.update;

public interface DownloadListener {
    /**
     * progress小于1表示下载中, 等于1表示文件已保存
     */
    void onDownloadProgress(float progress);

    void onDownloadFailure();
}
