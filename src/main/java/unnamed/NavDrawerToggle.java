/*
 * Links the drawer to the toolbar's navigation button and redraws the drawer header each time the
 * drawer finishes opening.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alvalio.myvl.game.MainGameActivity;

/**
 * The main screen's drawer toggle; opening the drawer refreshes the header's name and balance.
 */
public class NavDrawerToggle extends ActionBarDrawerToggle {
    public final MainGameActivity activity;

    public NavDrawerToggle(Activity host, MainGameActivity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        super(host, drawerLayout, toolbar, openRes, closeRes);
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The toggle's own handling of the open state runs first, and then bindHeader fills the
        // header from the activity's current data.
        super.onDrawerOpened(drawerView);
        MainGameActivity.bindHeader(activity);
    }
}
