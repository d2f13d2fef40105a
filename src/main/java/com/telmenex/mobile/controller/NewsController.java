/*
 * Fetches the message list, pages of articles and single article details, and marks all articles
 * as read. The list and detail fetches use GET; the message list and mark-all-read use POST. Every
 * request carries the session token and a key, and onResult picks the listener method by that key.
 * getInstance rebinds the single shared instance's context and listener on each call.
 */
package com.telmenex.mobile.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.HttpParams;
import com.telmenex.mobile.controller.listenter.NewsControllerListener;
import com.telmenex.mobile.entity.news.ArticleDetail;
import com.telmenex.mobile.entity.news.ArticleList;
import com.telmenex.mobile.framework.SHGTApplication;
import com.telmenex.mobile.framework.SHGTCookie;
import com.telmenex.mobile.framework.network.ApiResult;
import com.telmenex.mobile.framework.network.NetworkPresenter;

@SuppressWarnings("all")
public class NewsController extends NetworkPresenter {
  /**
   * Request keys that onResult matches to route replies.
   */
  private final String messageListKey = "getMessageList";
  private final String articleListKey = "getArticleList";
  private final String allReadKey = "updateAllArticleRead";
  private final String articleDetailKey = "articleDetail";
  
  /**
   * Set only by getInstance; used without a null check in both result callbacks.
   */
  private NewsControllerListener listener;

  private NewsController() {

  }

  /**
   * description：获取讯息列表
   */
  public void getMessageList() {
    HttpParams params = new HttpParams();
    params.put("token", SHGTCookie.getInstance().getToken());
    // Sent as a POST with only the token.
    requestPost(SHGTApplication.getInstance().dataHelper.messageListUrl, params, messageListKey);
  }

  /**
   * description：获取文章列表
   */
  public void getArticleList(int page) {
    HttpParams params = new HttpParams();
    params.put("token", SHGTCookie.getInstance().getToken());
    params.put("page", page);
    // A GET with the page number as a query parameter, next to the token.
    requestGet(SHGTApplication.getInstance().dataHelper.articleListUrl, params, articleListKey);
  }

  /**
   * 文章全部设置为已读
   */
  public void markAllArticlesRead() {
    HttpParams params = new HttpParams();
    params.put("token", SHGTCookie.getInstance().getToken());
    requestPost(SHGTApplication.getInstance().dataHelper.updateAllArticleReadUrl, params, allReadKey);
  }

  /**
   * 获取文章详情，不带"to"参数
   * @param id 文章id
   */
  public void requestArticleDetail(String id){
    // Passes null for isReadKey, so the request carries no "to" parameter.
    requestArticleDetail(id, null);
  }

  /**
   * 获取文章详情
   * @param artID 文章id
   * @param isReadKey 可选的"to"参数，为空时不上传
   */
  public void requestArticleDetail(String artID, String isReadKey){
    HttpParams params = new HttpParams();
    params.put("token", SHGTCookie.getInstance().getToken());
    params.put("id", artID);
    // Both null and the empty string leave "to" out; e.g. requestArticleDetail("42", "") sends
    // only token and id.
    if (isReadKey != null && !isReadKey.equals("")) {
      params.put("to", isReadKey);
    }
    requestGet(SHGTApplication.getInstance().dataHelper.articleDetailUrl, params, articleDetailKey);
  }

  @Override
  public void onResult(String key, ApiResult result) {
    if (result.isSuccess()) {
      // A successful list or detail reply is parsed from its JSON into ArticleList or
      // ArticleDetail before the listener is called; mark-all-read passes no data.
      if (key.equals(articleListKey)) {
        JSONObject data = result.getJson();
        ArticleList lists = new ArticleList(data);
        listener.onListLoaded(lists);
      } else if (key.equals(allReadKey)) {
        listener.onAllArticlesRead();
      } else if (key.equals(articleDetailKey)) {
        JSONObject data = result.getJson();
        ArticleDetail detail = new ArticleDetail(data);
        listener.onDetailLoaded(detail);
      }
    } else {
      // Any failed API reply goes to onError without checking the key.
      listener.onError(result.getMessage());
    }
  }

  @Override
  public void onError(String key, ApiResult result) {
    // Transport errors go to onCommonFaied with the result's message, whatever the key.
    listener.onCommonFaied(result.getMessage());
  }

  /**
   * Replaces the context and listener on the shared instance, so the last caller receives all
   * later replies.
   */
  public static NewsController getInstance(Context context, NewsControllerListener listener) {
    NewsControllerHolder.instance.bindContext(context);
    NewsControllerHolder.instance.listener = listener;
    return NewsControllerHolder.instance;
  }

  private static class NewsControllerHolder {
    static final NewsController instance = new NewsController();
  }
}
