package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The one base of the app's screens: an AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
