package com.telmenex.mobile.framework.constants;

/**
 * Ordered string arrays containing the server base urls of each environment.
 */
public interface ServerUrls {
    /**
     * Index 0: Python project base url.
     * Index 1: Java project base url.
     */
    String[] local2ServerUrls = {
            "http://10.57.115.183:9009/",
            "http://10.57.123.252:8080/"
    };

    String[] localServerUrls = {
            "http://10.57.115.183:9009/",
            "http://10.57.125.237:8082/"
    };
    String[] devServerUrls = {
            "http://10.57.115.183:9009/",
            "http://dev.portal.example/jk-mobile/"
    };
    String[] uatServerUrls = {
            "http://10.57.115.183:83/",
            "http://uat.portal.example/jk-mobile/"
    };
    /**
     * This machine: the backend replacement of stubs/ listens here.
     */
    String[] loopbackServerUrls = {
            "http://127.0.0.1:9009/",
            "http://127.0.0.1:8082/"
    };
    String[] prodServerUrls = {
            "http://trading.portal.example/",
            "http://www.portal.example/jk-mobile/"
    };
}
