/*
 * Checks that MainActivity loads BDApp.BASE_URL into its WebView and that its single menu item,
 * 설정, starts SettingActivity.
 */
package org.selbetec.selbetec.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.selbetec.selbetec.BDApp;
import org.selbetec.selbetec.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTheMarketAndItsMenuOpensSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(BDApp.BASE_URL, shadowOf(webView).getLastLoadedUrl());

        // RoboMenu is Robolectric's in-memory Menu, so the menu callbacks can be called directly
        // without an action bar.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(1, menu.size());
        assertEquals("설정", menu.getItem(0).getTitle());
        // getNextStartedActivity returns the Intent the activity asked to start, recorded by
        // Robolectric without launching it.
        activity.onOptionsItemSelected(menu.getItem(0));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
