/*
 * Dialog button that opens a SettingsFragment in editing mode inside the hosting MainGameActivity.
 */
package unnamed;

import android.content.DialogInterface;

import com.alvalio.myvl.game.MainGameActivity;

public class RegisterDialogListener implements DialogInterface.OnClickListener {

    public final CollaboratorFragment fragment;

    public RegisterDialogListener(CollaboratorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int clicked) {
        SettingsFragment settings = new SettingsFragment();
        // editing is set before the fragment is shown. The host must be a MainGameActivity,
        // because the cast on the next line throws otherwise.
        settings.editing = true;
        ((MainGameActivity) fragment.getActivity()).showFragment(settings, true);
    }
}
