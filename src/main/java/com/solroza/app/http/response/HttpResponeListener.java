/*
 * Result callbacks for HttpApi: responeData on a status-1 reply, and responeFail with a
 * ResponeStatus otherwise.
 */
package com.solroza.app.http.response;

import com.solroza.app.entity.json.CommonResponse;

public interface HttpResponeListener<T> {
	void responeData(CommonResponse<T> t);

	void responeFail(ResponeStatus status, String tip);
}
