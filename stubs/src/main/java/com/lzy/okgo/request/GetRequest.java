/*
 * Replacement for OkGo's com.lzy.okgo.request.GetRequest (OkGo 2.x, which no registry serves),
 * written from the app's calls (framework/network/HttpHelper).
 */
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** GET: the form fields go into the query string (files are not sent). */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build() {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        HttpUrl.Builder query = parsed.newBuilder();
        for (Map.Entry<String, List<String>> field : params.fields.entrySet()) {
            for (String value : field.getValue()) {
                query.addQueryParameter(field.getKey(), value);
            }
        }
        return new Request.Builder().url(query.build()).get();
    }
}
