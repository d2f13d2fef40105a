/*
 * Two shared string labels naming the GET and POST request kinds.
 */
package com.telmenex.mobile.framework.constants;

public class HttpMethods {

    public static String httpGet = "HttpGet";

    public static String httpPost = "HttpPost";
}
