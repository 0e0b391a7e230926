package unnamed;

import com.alvalio.myvl.MyLuckyApp;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Keeps the push token the instance ID task hands back; authen sends it to the server.
 */
public class TokenListener implements OnSuccessListener<InstanceIdResult> {
    public final MyLuckyApp app;

    public TokenListener(MyLuckyApp app) {
        this.app = app;
    }

    @Override
    public void onSuccess(InstanceIdResult result) {
        AppUtils.savePreference("firebase_token", result.getToken());
    }
}
