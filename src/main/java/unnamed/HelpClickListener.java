/*
 * Shows a dialog, built against the fragment's activity, with the help text for the Keno
 * statistics and a single dismiss button.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

/**
 * Explains the Keno page's statistics.
 */
public class HelpClickListener implements View.OnClickListener {
    public final KenoFragment fragment;

    public HelpClickListener(KenoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getActivity() is null once the fragment is detached, so this expects clicks to arrive
        // only while it is attached.
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle("Hướng dẫn phân tích")
                .setMessage("Số dưới mỗi số là số liệu thống kê kết quả của Keno trong 100 kỳ gần nhất.\n" +
                        "\n" +
                        "Số có số liệu thống kê màu đỏ là số xuất hiện trong kết quả quay số mở thưởng gần nhất.")
                .setPositiveButton("Đã hiểu", null)
                .show();
    }
}
