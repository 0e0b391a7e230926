/*
 * Handles a tap on one of four digit cells by writing the tapped text into the adapter's numbers
 * at index, refreshing that item and telling the adapter's listener. Taps are ignored when no
 * listener is set or the text is "*". When the pick would make all four numbers equal while
 * selectedIndex is 1 or 2, a toast is shown instead and nothing changes.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.Max4DDigitAdapter.NumberViewHolder;

public class NumberCellClickListener implements View.OnClickListener {

    public final NumberViewHolder holder;
    public final int index;

    public NumberCellClickListener(NumberViewHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.adapter.listener != null) {
            TextView tv = (TextView) view;
            if ("*".equals(tv.getText().toString())) {
                return;
            }
            // type becomes 1 when this pick would make all four numbers the same
            int type = 0;
            // Each case compares the tapped text with the other three stored numbers; for example
            // numbers "5","5","5","2" and a tap of "5" at index 3 gives type 1.
            switch (index) {
                case 0:
                    type = tv.getText().toString().equals(holder.adapter.numbers.get(1)) && holder.adapter.numbers.get(1).equals(holder.adapter.numbers.get(2)) && holder.adapter.numbers.get(2).equals(holder.adapter.numbers.get(3)) ? 1 : 0;
                    break;
                case 1:
                    type = tv.getText().toString().equals(holder.adapter.numbers.get(0)) && holder.adapter.numbers.get(0).equals(holder.adapter.numbers.get(2)) && holder.adapter.numbers.get(2).equals(holder.adapter.numbers.get(3)) ? 1 : 0;
                    break;
                case 2:
                    type = tv.getText().toString().equals(holder.adapter.numbers.get(0)) && holder.adapter.numbers.get(0).equals(holder.adapter.numbers.get(1)) && holder.adapter.numbers.get(1).equals(holder.adapter.numbers.get(3)) ? 1 : 0;
                    break;
                case 3:
                    type = tv.getText().toString().equals(holder.adapter.numbers.get(0)) && holder.adapter.numbers.get(0).equals(holder.adapter.numbers.get(1)) && holder.adapter.numbers.get(1).equals(holder.adapter.numbers.get(2)) ? 1 : 0;
                    break;
                default:
                    break;
            }

            // With any other selectedIndex a four-of-a-kind pick is stored like any other.
            if (type == 1 && (holder.adapter.selectedIndex == 1 || holder.adapter.selectedIndex == 2)) {
                String type_pick = "";
                if (holder.adapter.selectedIndex == 1) {
                    type_pick = "Max4D T\u1ed5 h\u1ee3p";
                } else if (holder.adapter.selectedIndex == 2) {
                    type_pick = "Max4D Bao";
                }
                Toast.makeText(tv.getContext(), "Lo\u1EA1i " + type_pick + " kh\u00F4ng \u0111c ch\u1ECDn 4 s\u1ED1 gi\u1ed1ng nhau", Toast.LENGTH_LONG).show();
            } else {
                // index selects the slot in numbers and the item to redraw, while the listener
                // receives the holder's own adapter position.
                holder.adapter.numbers.set(index, tv.getText().toString());
                holder.adapter.notifyItemChanged(index);
                holder.adapter.listener.onItemChanged(holder.getAdapterPosition(), tv.getText().toString());
            }
        }
    }
}
