/*
 * Hosts the main game screen: one content container whose fragments are swapped by showFragment,
 * plus a navigation drawer and cart badge shown only to logged-in users. On every resume it
 * refreshes the latest draw results for five games. One CartDatabase instance opened in onCreate
 * and closed in onDestroy is shared with HomeFragment and ResultFetchTask, so it must exist before
 * openHome runs. Back presses, the back stack listener and incoming intent actions all decide what
 * the container shows. The listener then restores the action bar title or lets the fragment now on
 * top react.
 */
package com.alvalio.myvl.game;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.alvalio.myvl.R;
import com.alvalio.myvl.functions.notify.NotifyActivity;
import com.alvalio.myvl.giohang.MuaActivity;

import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.BaseActivity;
import androidx.fragment.app.FragmentTransaction;
import unnamed.UserSession;
import unnamed.PolicyFragment;
import unnamed.SettingsFragment;
import unnamed.HomeFragment;
import unnamed.CartDatabase;
import unnamed.NavDrawerToggle;
import unnamed.ResultsFragment;
import unnamed.AddMoneyClickListener;
import unnamed.GetMoneyClickListener;
import unnamed.HistoryFragment;
import unnamed.UpdateDialogClickListener;
import unnamed.ResultFetchTask;
import androidx.fragment.app.FragmentManager;
import unnamed.CartItem;
import unnamed.DrawResult;
import unnamed.CollaboratorFragment;
import unnamed.AppUtils;
import unnamed.ContactFragment;
import unnamed.TextBuilderUtils;

public class MainGameActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {
    /**
     * Opened in onCreate and closed in onDestroy. It is handed to fragments and fetch tasks, which
     * must not use it after the activity is destroyed.
     */
    public CartDatabase realm;
    public Button addMoneyButton;
    public Button getMoneyButton;

    /**
     * cartBadge and cartActionView are assigned only in onCreateOptionsMenu for a logged-in user,
     * and they stay null otherwise.
     */
    public TextView cartBadge;
    public View cartActionView;

    /**
     * Static and takes the activity explicitly. It needs the drawer's navigation view in the
     * current layout, or the calls below throw.
     */
    public static void bindHeader(MainGameActivity activity) {
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        TextView txtAccount = header.findViewById(R.id.tv_account_name);
        TextView txtBalance = header.findViewById(R.id.tv_balance);
        txtAccount.setText(UserSession.getAccountName());
        // The balance string resource is used as a format string, with the formatted VND amount as
        // its argument. Calling this again from onResume refreshes the shown name and balance.
        txtBalance.setText(String.format(Locale.US, activity.getString(R.string.balance), AppUtils.formatVndLong(UserSession.getBalance())));

        activity.addMoneyButton = header.findViewById(R.id.btnAddMoney);
        activity.getMoneyButton = header.findViewById(R.id.btnGetMoney);

        // New listeners are built on each call and replace the earlier ones on the same header
        // buttons.
        activity.addMoneyButton.setOnClickListener(new AddMoneyClickListener(activity));
        activity.getMoneyButton.setOnClickListener(new GetMoneyClickListener(activity));
    }

    public final void showFragment(Fragment fragment, boolean backstack) {
        // The fragment's class name serves as both its tag and its back stack entry name, so each
        // fragment class has one lookup key.
        String name = fragment.getClass().getName();
        FragmentManager fmgr = getSupportFragmentManager();
        FragmentTransaction tx = fmgr.beginTransaction();
        Fragment found = fmgr.findFragmentByTag(name);

        // add the fragment on the back stack, or pop back to the one already shown
        if (found == null || backstack) {
            // This uses add rather than replace, so earlier fragments stay attached beneath the
            // new one.
            tx.add(R.id.content, fragment, name);
            if (!tx.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            tx.addToBackStack(name);
            tx.commit();
        } else {
            // On this path the fragment argument is discarded.
            fmgr.popBackStackImmediate(name, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press before any fragment handling.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }

        FragmentManager fmgr = getSupportFragmentManager();
        Fragment current = fmgr.findFragmentById(R.id.content);
        if (current instanceof HomeFragment) {
            ((HomeFragment) current).handleBack();

            // The last press time is kept in preferences rather than a field. Example: presses at
            // t and t+1500 ms send the task to the background. A second press at t+2500 ms instead
            // stores the new time and shows the hint again.
            long lastPressedTime = AppUtils.getPreference("last_press_back", 0L);
            if (System.currentTimeMillis() - lastPressedTime < 2000L) {
                // moveTaskToBack keeps the activity alive rather than finishing it, and nothing
                // under Home is popped here.
                moveTaskToBack(true);
                return;
            } else {
                AppUtils.savePreference("last_press_back", System.currentTimeMillis());
                Toast.makeText(this, "Nhấn nút \"back\" lần nữa để thoát ứng dụng!", Toast.LENGTH_SHORT).show();
            }

            return;
        }

        // For any other fragment the default handling pops the back stack, which fires the
        // listener registered in onCreate.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_game);
        // This must come before openHome and the intent handling, because both hand this instance
        // to HomeFragment.
        realm = CartDatabase.getInstance();

        Toolbar toolbar = findViewById(R.id.toolbar);
        MainGameActivity.this.setSupportActionBar(toolbar);


        if (UserSession.isLoggedIn()) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            NavigationView navigationView = findViewById(R.id.nav_view);
            NavDrawerToggle toggle = new NavDrawerToggle(
                    this, this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.addDrawerListener(toggle);
            // sync the drawer indicator with the current drawer state
            toggle.syncState();
            navigationView.setNavigationItemSelectedListener(this);
            // bindHeader needs nav_view, so it runs only in this logged-in branch.
            bindHeader(this);
            navigationView.setCheckedItem(R.id.nav_home);

            // The collaborators item is removed unless the collab_enable preference is true. The
            // drawer can therefore offer nav_collaborators only when that preference is set.
            if (!(Boolean) AppUtils.getPreference("collab_enable", false)) {
                navigationView.getMenu().removeItem(R.id.nav_collaborators);
            }
        }

        // Home is always shown first, so intent actions below land on top of it, and a "home"
        // action finds it and pops back to it.
        openHome();
        FragmentManager fmgr = getSupportFragmentManager();
        FragmentManager.OnBackStackChangedListener listener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.content);

                // Fires after every push or pop. Fragments with a fixed title get it set on the
                // action bar, while HomeFragment and ResultsFragment react through their own
                // handleBack.
                if (current instanceof HomeFragment) {
                    ((HomeFragment) current).handleBack();
                } else if (current instanceof ContactFragment) {
                    ((BaseActivity) ((ContactFragment) current).getActivity()).getSupportActionBar().setTitle(R.string.menu_contact);
                } else if (current instanceof PolicyFragment) {
                    ((BaseActivity) ((PolicyFragment) current).getActivity()).getSupportActionBar().setTitle(R.string.menu_policy);
                } else if (current instanceof SettingsFragment) {
                    ((BaseActivity) ((SettingsFragment) current).getActivity()).getSupportActionBar().setTitle(R.string.menu_settings);
                } else if (current instanceof ResultsFragment) {
                    ((ResultsFragment) current).handleBack();
                } else if (current instanceof CollaboratorFragment) {
                    ((BaseActivity) ((CollaboratorFragment) current).getActivity()).getSupportActionBar().setTitle("Cộng tác viên");
                }
            }
        };
        fmgr.addOnBackStackChangedListener(listener);


        if (getIntent() != null) {
            String action = getIntent().getAction();
            if (action != null) {
                // Settings opened from an intent are put in editing mode and forced onto the
                // stack, even if a SettingsFragment already exists.
                if (action.equals("settings")) {
                    SettingsFragment settings = new SettingsFragment();
                    settings.editing = true;
                    showFragment(settings, true);
                } else if (action.equals("home")) {
                    openHome();
                } else if (action.equals("luckyluke.main")) {
                    // The "data" extra must be JSON with a "type" string. A missing extra or
                    // malformed JSON throws and is printed, leaving the Home added above in place.
                    String data = getIntent().getStringExtra("data");
                    try {
                        JSONObject json = new JSONObject(data);
                        String type = json.getString("type");

                        HomeFragment fragment = new HomeFragment();
                        fragment.database = realm;
                        fragment.type = type;
                        showFragment(fragment, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Same action dispatch as onCreate, for intents delivered to an instance that is already
        // running. A change in one copy must be mirrored in the other.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("settings")) {
                    SettingsFragment settings = new SettingsFragment();
                    settings.editing = true;
                    showFragment(settings, true);
                } else if (action.equals("home")) {
                    openHome();
                } else if (action.equals("luckyluke.main")) {
                    String data = intent.getStringExtra("data");
                    try {
                        JSONObject json = new JSONObject(data);
                        String type = json.getString("type");

                        HomeFragment fragment = new HomeFragment();
                        fragment.database = realm;
                        fragment.type = type;
                        showFragment(fragment, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Open the {@link HomeFragment}
     */
    public final void openHome() {
        HomeFragment fragment = new HomeFragment();
        fragment.database = realm;
        showFragment(fragment, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Logged-out users get an empty menu, and the cart fields stay null.
        if (UserSession.isLoggedIn()) {
            getMenuInflater().inflate(R.menu.main, menu);
            cartActionView = menu.findItem(R.id.action_cart).getActionView();
            cartBadge = cartActionView.findViewById(R.id.txtCount);
            cartActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(MainGameActivity.this, MuaActivity.class));
                }
            });

            // Runs once the badge views exist, so the count is correct when the menu first
            // appears.
            refreshCartBadge();
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id) {
            case R.id.action_help:
                FragmentManager fmgr = getSupportFragmentManager();
                Fragment current = fmgr.findFragmentById(R.id.content);

                if (current instanceof HomeFragment) {
                    FragmentManager fmgr2 = ((HomeFragment) current).getChildFragmentManager();
                    fmgr2.findFragmentById(R.id.content);
                }

                return true;
            case R.id.action_cart:
                Intent intent = new Intent(MainGameActivity.this, MuaActivity.class);
                startActivity(intent);
                return true;
            case R.id.action_notify:
                Intent intent2 = new Intent(MainGameActivity.this, NotifyActivity.class);
                startActivity(intent2);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the instance from onCreate. refreshCartBadge opens and closes its own instance
        // separately.
        realm.close();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // An exception stops the remaining games in order; for example, a failure on "power"
            // skips mega, max3d and max4d.
            loadLatestDraw("keno");
            loadLatestDraw("power");
            loadLatestDraw("mega");
            loadLatestDraw("max3d");
            loadLatestDraw("max4d");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Before the menu is created the badge fields are null, and refreshCartBadge swallows the
        // resulting exception.
        refreshCartBadge();

        if (UserSession.isLoggedIn()) {
            bindHeader(this);
            // Stays 0 if the package lookup fails, so any positive stored last_version then
            // triggers the prompt.
            int versionCode = 0;
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            int lastVersion = AppUtils.getPreference("last_version", 0);
            // The prompt appears only when the installed version code is below the stored
            // last_version, and update_description supplies its text.
            if (versionCode < lastVersion) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Thông báo");
                String message = AppUtils.getPreference("update_description", "");
                builder.setMessage(message);
                UpdateDialogClickListener listener = new UpdateDialogClickListener(this);
                builder.setPositiveButton("Đồng ý", listener);
                builder.setNegativeButton("Hủy", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    }

    /**
     * Load the latest result of the specific game
     * @param game the game whose latest stored draw is looked up
     */
    public final void loadLatestDraw(String game) {
        // The query is built for DrawResult from realm, using the "game" field and the given name.
        RealmQuery<DrawResult> query = TextBuilderUtils.buildQuery(realm, realm, DrawResult.class, "game", game);
        query.sort("draw", Sort.DESCENDING);
        // With draw sorted descending, findFirst yields the highest stored draw, or null when none
        // is stored. Example: draws 101, 102 and 105 for "mega" give lastDraw 105, and no stored
        // draws give 0.
        DrawResult last = query.findFirst();
        int lastDraw = 0;

        if (last != null) {
            lastDraw = last.getDraw();
        }

        // The task receives the game name, that draw number and the shared realm instance.
        ResultFetchTask task = new ResultFetchTask(game, lastDraw, realm);
        task.execute();
    }

    @Override
    public void onClick(View view) {}

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_home:
                openHome();
                break;
            case R.id.nav_result:
                // Drawer entries pass false, so picking a fragment that is already tagged pops
                // back to it instead of adding another.
                showFragment(new ResultsFragment(), false);
                break;
            case R.id.nav_history:
                showFragment(new HistoryFragment(), false);
                break;
            case R.id.nav_collaborators:
                showFragment(new CollaboratorFragment(), false);
                break;
            case R.id.nav_settings:
                showFragment(new SettingsFragment(), false);
                break;
            case R.id.nav_contact:
                showFragment(new ContactFragment(), false);
                break;
            case R.id.nav_policy:
                showFragment(new PolicyFragment(), false);
                break;
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    public void refreshCartBadge() {
        // try-with-resources closes this separate instance once the count is done.
        try (CartDatabase db = CartDatabase.getInstance()) {
            // query all cart items
            db.checkIfValid();
            int size = db.where(CartItem.class).findAll().size();

            //show/hide the cart action view as necessary
            if (size < 0) {
                cartActionView.setVisibility(View.GONE);
            } else {
                cartActionView.setVisibility(View.VISIBLE);

                // Counts above 99 are capped in the badge: 120 shows "99+", while 7 shows "7".
                if (size > 99) {
                    cartBadge.setText("99+");
                } else {
                    cartBadge.setText(String.valueOf(size));
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }
}
