/*
 * For each game key passed as the "content" extra, HelpActivity must set the action bar title and
 * load that game's guide page in its web view.
 */
package com.alvalio.myvl.functions.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alvalio.myvl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void eachGameOpensItsGuidePage() {
        // Each row holds a game key, the expected title and the expected page address; the max3d
        // and max3dplus rows expect the same page.
        String[][] games = {
                {"keno", "Hướng dẫn chơi Keno", "https://vietlott.vn/vi/choi/keno/gioi-thieu-san-pham-keno"},
                {"power", "Hướng dẫn chơi Power 6/55", "https://vietlott.vn/vi/choi/power-6-55/gioi-thieu-san-pham-power-655"},
                {"mega", "Hướng dẫn chơi Mega 6/45", "https://vietlott.vn/vi/choi/mega-6-45/gioi-thieu-san-pham-6-45"},
                {"max3d", "Hướng dẫn chơi Max3D", "https://vietlott.vn/vi/choi/max3d/gioi-thieu-san-pham-max3d"},
                {"max3dplus", "Hướng dẫn chơi Max3D Plus", "https://vietlott.vn/vi/choi/max3d/gioi-thieu-san-pham-max3d"},
                {"max4d", "Hướng dẫn chơi Max4D", "https://vietlott.vn/vi/choi/max4d/gioi-thieu-san-pham-max4d"}};
        for (String[] game : games) {
            Intent intent = new Intent().putExtra("content", game[0]);
            // A new activity is built for each game, so each one reads only its own extra.
            HelpActivity a = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
            assertEquals(game[1], a.getSupportActionBar().getTitle());
            // Robolectric's web view shadow records the address passed to loadUrl without fetching
            // it.
            assertEquals(game[2], shadowOf((WebView) a.findViewById(R.id.wvHelp)).getLastLoadedUrl());
        }
    }
}
