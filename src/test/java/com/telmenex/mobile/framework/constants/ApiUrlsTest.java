package com.telmenex.mobile.framework.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiUrlsTest {

    @Test
    public void manifestEnvironmentPointsEveryBaseUrlAtThisMachine() throws Exception {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getApplicationInfo("com.telmenex.mobile", PackageManager.GET_META_DATA);
        String env = info.metaData.getString("BUILD_ENVIROMENT");
        ApiUrls urls = new ApiUrls(env);
        assertEquals("http://127.0.0.1:8082/tyhy/login", urls.loginUrl);
        assertTrue(urls.riskDetectUrl.startsWith("http://127.0.0.1:9009/"));
    }
}
