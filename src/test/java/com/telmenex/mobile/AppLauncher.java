package com.telmenex.mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.telmenex.mobile.activity.GuideActivity;
import com.telmenex.mobile.activity.WelcomeActivity;
import com.telmenex.mobile.activity.tabs.MainTabActivity;
import com.telmenex.mobile.framework.SHGTCookie;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app on Robolectric from its launcher screen as on a first
 * install, against the backend replacement, follows it to the main tabs, saves a picture of the
 * screen to target/app-start.png and prints the texts on it. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestCase {

    @Test
    public void launch() throws Exception {
        SHGTCookie.getInstance().setFirstIn(true);
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        while (!(screen instanceof MainTabActivity)) {
            advance(1000);
            Intent next = nextStartedActivity();
            screen = (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            if (screen instanceof GuideActivity) {
                screen.findViewById(R.id.btn_guide_start).performClick();
            }
        }
        for (int i = 0; i < 30; i++) {
            advance(100);
            Thread.sleep(100);
        }
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", "app-start.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Picture: " + png.getAbsolutePath());
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
