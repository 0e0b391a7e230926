package unnamed;

import android.app.Dialog;
import android.view.View;

import io.realm.RealmList;

public class MultiplierClickListener implements View.OnClickListener {
    public final CartAdapter presenter;
    public final OptionAdapter option;
    public final int position;
    public final Dialog dialog;

    public MultiplierClickListener(CartAdapter presenter, OptionAdapter option, int position, Dialog dialog) {
        this.presenter = presenter;
        this.option = option;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        presenter.listener.g();
        RealmList<Integer> totalKys = presenter.items.get(position).getSelectedKys();
        // This count is taken before the kys are replaced, so price / qty is the old price per ky.
        int qty = totalKys.size();
        int newMultiplier = Integer.valueOf(option.selectedValue);

        // Cập nhật selectedKys dựa trên newMultiplier
        if (presenter.items.get(position).getGame().equals("max3d")) {
            presenter.items.get(position).setSelectedKys(DrawCalendar.max3dKys(newMultiplier));
        }
        if (presenter.items.get(position).getGame().equals("max3dplus")) {
            presenter.items.get(position).setSelectedKys(DrawCalendar.max3dKys(newMultiplier));
        } else if (presenter.items.get(position).getGame().equals("max4d")) {
            presenter.items.get(position).setSelectedKys(DrawCalendar.max4dKys(newMultiplier));
        }

        // Cập nhật price
        presenter.items.get(position).setPrice((presenter.items.get(position).getPrice() / qty) * newMultiplier);

        presenter.listener.j();
        presenter.notifyItemChanged(position);
        dialog.dismiss();
    }
}
