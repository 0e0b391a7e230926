package unnamed;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The one base of the app's screens: an AppCompatActivity, with the action bar names its
 * screens and fragments use.
 */
public class BaseActivity extends AppCompatActivity {

    public ActionBar supportActionBar() {
        return getSupportActionBar();
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public ActionBar getActionBarCompat() {
        return getSupportActionBar();
    }

    public ActionBar getTitleBar() {
        return getSupportActionBar();
    }
}
