/*
 * Fills the home screen with three jackpot amounts from stored preferences and wires the seven
 * game tiles to one click handler. A tile's tag string selects the game activity through openGame,
 * which maps seven known keys to screens and ignores anything else. A pending type, set on the
 * fragment before its view is built, opens its game once during view creation and is then cleared.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvalio.myvl.R;
import com.alvalio.myvl.game.keno.KenoActivity;
import com.alvalio.myvl.game.max3d_coban.Max3DCoBanActivity;
import com.alvalio.myvl.game.max3d_plus.Max3DPlusActivity;
import com.alvalio.myvl.game.max3d_plus_om.Max3DPlusOmActivity;
import com.alvalio.myvl.game.max4d.Max4DActivity;
import com.alvalio.myvl.game.mega.MegaActivity;
import com.alvalio.myvl.game.power.PowerActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Home of the main screen: the seven games with the current jackpots; a tap opens the game. A
 * "luckyluke.main" push sets type to open that game's screen directly.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Each id here gets this fragment as its click listener, and each view's tag must be one of
     * openGame's keys.
     */
    public static final int[] GAMES = {R.id.game_keno, R.id.game_mega, R.id.game_power, R.id.game_max3d,
            R.id.game_max3d_plus, R.id.game_max3d_plus_om, R.id.game_max4d};

    public CartDatabase database;
    public String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // 0 is the fallback when no amount has been stored, so the labels then show zero,
        // formatted.
        long mega = AppUtils.getPreference("mega_money", 0L);
        long power1 = AppUtils.getPreference("power_money1", 0L);
        long power2 = AppUtils.getPreference("power_money2", 0L);
        ((TextView) view.findViewById(R.id.tvMegaJackpot)).setText("Jackpot: " + AppUtils.formatVndLong(mega));
        ((TextView) view.findViewById(R.id.tvPowerJackpot)).setText("Jackpot 1: " + AppUtils.formatVndLong(power1));
        ((TextView) view.findViewById(R.id.tvPowerJackpot2)).setText("Jackpot 2: " + AppUtils.formatVndLong(power2));
        for (int id : GAMES) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Clearing it means a rebuilt view, such as one restored from the back stack, does not
        // launch the game again.
        if (type != null) {
            openGame(type);
            type = null;
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a non-null String; a switch on a null String throws
        // NullPointerException.
        openGame((String) view.getTag());
    }

    public void openGame(String game) {
        Class<?> screen;
        switch (game) {
            case "keno": screen = KenoActivity.class; break;
            case "mega": screen = MegaActivity.class; break;
            case "power": screen = PowerActivity.class; break;
            case "max3d": screen = Max3DCoBanActivity.class; break;
            case "max3dplus": screen = Max3DPlusActivity.class; break;
            case "max3dplusom": screen = Max3DPlusOmActivity.class; break;
            case "max4d": screen = Max4DActivity.class; break;
            // Unknown keys return without starting any screen.
            default: return;
        }
        startActivity(new Intent(getActivity(), screen));
    }

    /** Home is on top again: restores the title and the drawer's checked item. */
    public void handleBack() {
        // The host must be a BaseActivity whose layout contains nav_view.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.getSupportActionBar().setTitle(R.string.app_name);
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.setCheckedItem(R.id.nav_home);
    }
}
