package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

import java.util.List;

/**
 * A single-choice list of names (play modes, prices) that shows itself at once, with the entry at
 * selected checked. On confirm it closes and hands the chosen index to the callback.
 */
public class PlayModeDialog extends Dialog {
    public interface OnSelectListener {
        void onSelected(int index);
    }

    public PlayModeDialog(Context context, int selected, final List<String> names, String title, final OnSelectListener callback) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_options);
        ((TextView) findViewById(R.id.tvTitleDialog)).setText(title);
        RecyclerView rc = findViewById(R.id.rc);
        rc.setLayoutManager(new LinearLayoutManager(context));
        rc.setNestedScrollingEnabled(false);
        final OptionAdapter adapter = new OptionAdapter(names, names.get(selected));
        rc.setAdapter(adapter);
        findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callback.onSelected(names.indexOf(adapter.selectedValue));
            }
        });
        show();
    }
}
