/*
 * Replacement for OkGo's com.lzy.okgo.request.PostRequest (OkGo 2.x, which no registry serves),
 * written from the app's calls (framework/network/HttpHelper).
 */
package com.lzy.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** POST: multipart/form-data when there is a file, else application/x-www-form-urlencoded. */
public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder build() {
        RequestBody body;
        if (params.files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> field : params.fields.entrySet()) {
                for (String value : field.getValue()) {
                    form.add(field.getKey(), value);
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> field : params.fields.entrySet()) {
                for (String value : field.getValue()) {
                    multipart.addFormDataPart(field.getKey(), value);
                }
            }
            for (Map.Entry<String, File> file : params.files.entrySet()) {
                String type = URLConnection.guessContentTypeFromName(file.getValue().getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(mediaType, file.getValue()));
            }
            body = multipart.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
