/*
 * Copies the chosen spinner row's bank code into the settings fragment, so its bankIdValue follows
 * the spinner.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public class BankSelectListener implements AdapterView.OnItemSelectedListener {

    public final SettingsFragment fragment;

    public BankSelectListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes BankCatalog.banks directly, so the spinner must list the banks in
        // catalog order.
        fragment.bankIdValue = BankCatalog.banks.get(position).code;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
