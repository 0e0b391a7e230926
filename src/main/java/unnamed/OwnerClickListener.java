package unnamed;

import android.view.View;

public class OwnerClickListener implements View.OnClickListener {
    public final PageFragment owner;

    @Override
    public void onClick(View v) {
        // State is refreshed first so the presenter receives the new value.
        owner.state.refresh();
        owner.presenter.update(owner.state.value);
    }

    public OwnerClickListener(final PageFragment owner) {
        this.owner = owner;
    }
}
