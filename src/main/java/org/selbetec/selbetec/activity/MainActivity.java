/*
 * Shows the market's site, BDApp.BASE_URL, in a WebView filling the screen and adds one
 * options-menu entry that opens SettingActivity.
 */
package org.selbetec.selbetec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.selbetec.selbetec.BDApp;
import org.selbetec.selbetec.R;

public class MainActivity extends Activity {

    /**
     * Menu.FIRST is the first id free for app items, and onOptionsItemSelected matches on it to
     * tell this entry from any other.
     */
    private static final int MENU_SETTING = Menu.FIRST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        WebView webView = findViewById(R.id.web_view);
        // Links open inside the app rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(BDApp.BASE_URL);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SETTING, Menu.NONE, "설정");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SETTING) {
            startActivity(new Intent(this, SettingActivity.class));
            return true;
        }
        // Items with other ids fall to the framework's default handling.
        return super.onOptionsItemSelected(item);
    }
}
