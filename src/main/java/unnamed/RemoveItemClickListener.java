package unnamed;

import android.view.View;

/**
 * Removes the cart row whose position is in the clicked view's tag, with its checkbox state.
 */
public class RemoveItemClickListener implements View.OnClickListener {
    public final CartAdapter adapter;

    public RemoveItemClickListener(CartAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        adapter.realm.beginTransaction();
        adapter.items.get(position).deleteFromRealm();
        adapter.realm.commitTransaction();
        adapter.checkedStates.remove(position);
        adapter.notifyDataSetChanged();
    }
}
