/*
 * Shows a help page for one game in a WebView. The "content" extra selects the action bar title
 * and the page URL, and the toolbar's up button closes the screen.
 */
package com.alvalio.myvl.functions.help;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.alvalio.myvl.R;

import unnamed.BaseActivity;

public class HelpActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // This default title stays when the extra is missing or matches no case.
        toolbar.setTitle(getString(R.string.menu_help));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        WebView webView = findViewById(R.id.wvHelp);

        // The mixed-content setting exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        // Without the extra the web view stays empty. An unknown value behaves the same way,
        // because the switch has no default case.
        if (content == null) return;
        switch (content) {
            case "keno":
                getSupportActionBar().setTitle("Hướng dẫn chơi Keno");
                webView.loadUrl("https://vietlott.vn/vi/choi/keno/gioi-thieu-san-pham-keno");
                break;
            case "power":
                getSupportActionBar().setTitle("Hướng dẫn chơi Power 6/55");
                webView.loadUrl("https://vietlott.vn/vi/choi/power-6-55/gioi-thieu-san-pham-power-655");
                break;
            case "mega":
                getSupportActionBar().setTitle("Hướng dẫn chơi Mega 6/45");
                webView.loadUrl("https://vietlott.vn/vi/choi/mega-6-45/gioi-thieu-san-pham-6-45");
                break;
            case "max3d":
                getSupportActionBar().setTitle("Hướng dẫn chơi Max3D");
                webView.loadUrl("https://vietlott.vn/vi/choi/max3d/gioi-thieu-san-pham-max3d");
                break;
            // Loads the same page as max3d; only the title differs.
            case "max3dplus":
                getSupportActionBar().setTitle("Hướng dẫn chơi Max3D Plus");
                webView.loadUrl("https://vietlott.vn/vi/choi/max3d/gioi-thieu-san-pham-max3d");
                break;
            case "max4d":
                getSupportActionBar().setTitle("Hướng dẫn chơi Max4D");
                webView.loadUrl("https://vietlott.vn/vi/choi/max4d/gioi-thieu-san-pham-max4d");
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up finishes this activity rather than opening a parent, so the user returns to whichever
        // screen launched it.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
