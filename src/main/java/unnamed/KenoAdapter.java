/*
 * Shows each Keno bet row with its stake, its count of picked numbers and the picks themselves,
 * and lets the user change them through dialogs and a random-fill toggle. Binding first maps the
 * activity's numberBao text to a code through LotteryTables. Unless that code equals kenoCodes[0],
 * the first four rows show a fixed label from their label key in place of number slots. Every
 * button carries its row position as a tag, and each click handler reads that tag, updates the row
 * in items and calls notifyDataSetChanged so every row is bound again.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.alvalio.myvl.R;
import com.alvalio.myvl.game.keno.KenoActivity;

import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * Binds one Keno row per KenoBetRow; each row keeps its picks in options, its stake text in
 * message and its heading in title.
 */
public class KenoAdapter extends RecyclerView.Adapter<KenoAdapter.KenoViewHolder> {
    public ArrayList<KenoBetRow> items;
    /**
     * Set from the parent in onCreateViewHolder and used to build the stake and count dialogs,
     * which can only be opened from a holder that has already been created.
     */
    public Context context;
    public KenoCallback listener;
    /**
     * Read for its numberBao text, which decides both the row layout and whether a zero stake is
     * offered.
     */
    public KenoActivity activity;

    public KenoAdapter(KenoActivity activity, ArrayList<KenoBetRow> items, KenoCallback listener) {
        this.items = items;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public KenoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new KenoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_keno, parent, false));
    }

    @Override
    public void onBindViewHolder(KenoViewHolder holder, int position) {
        String estimateCode = LotteryTables.codeFor("keno", activity.numberBao.getText().toString());
        // The stake dialog repeats this test, so rows 0 to 3 show the label and offer the extra 0k
        // stake under the same condition.
        if (!LotteryTables.kenoCodes[0].equals(estimateCode) && position <= 3) {
            // Unknown label keys leave the label empty; the pick area and both pick buttons are
            // hidden for these rows.
            switch (items.get(position).label) {
                case "chan":
                    holder.labelChanLe.setText("Ch\u1eb5n");
                    break;
                case "le":
                    holder.labelChanLe.setText("L\u1ebb");
                    break;
                case "lon":
                    holder.labelChanLe.setText("L\u1edbn (T\u00e0i)");
                    break;
                case "be":
                    holder.labelChanLe.setText("Nh\u1ecf (X\u1ec9u)");
                    break;
                default:
                    holder.labelChanLe.setText("");
                    break;
            }
            holder.labelChanLe.setVisibility(View.VISIBLE);
            holder.pickLayout.setVisibility(View.GONE);
            holder.autoPickButton.setVisibility(View.GONE);
            holder.selectNumberButton.setVisibility(View.GONE);
        } else {
            // options may hold 1 to 10 entries, one per number view; a null entry, as left by a
            // new count, shows as blank.
            for (int i = 0; i < items.get(position).options.length; i++) {
                holder.numberViews[i].setText(items.get(position).options[i]);
                holder.numberViews[i].setVisibility(View.VISIBLE);
            }

            // Hides the slots past the row's count so a reused holder does not keep numbers from
            // another row.
            for (int i = items.get(position).options.length; i < 10; i++) {
                holder.numberViews[i].setVisibility(View.GONE);
            }
            holder.labelChanLe.setVisibility(View.GONE);
            holder.pickLayout.setVisibility(View.VISIBLE);
            holder.autoPickButton.setVisibility(View.VISIBLE);
            holder.selectNumberButton.setVisibility(View.VISIBLE);
        }
        // The stake button shows the row's message and the count button shows options.length; both
        // texts are handed to their dialogs as the current value when they open.
        holder.selectMoneyButton.setText(items.get(position).message);
        holder.selectNumberButton.setText(String.valueOf(items.get(position).options.length));
        // The click handlers read these tags to find their row, so they are reset on every bind as
        // holders are reused.
        holder.selectMoneyButton.setTag(position);
        holder.selectNumberButton.setTag(position);
        holder.autoPickButton.setTag(position);
        holder.groupName.setText(items.get(position).title);
        // Only the first slot decides the toggle icon: delete when it holds text, reload when it
        // is null or empty.
        if (items.get(position).options[0] != null && items.get(position).options[0].length() > 0) {
            holder.autoPickButton.setImageResource(R.drawable.ic_delete);
        } else {
            holder.autoPickButton.setImageResource(R.drawable.ic_reload);
        }
        // Taps on the pick area go to a listener built with this adapter and the row position.
        KenoRowClickListener rowClickListener = new KenoRowClickListener(this, position);
        holder.pickLayout.setOnClickListener(rowClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class KenoViewHolder extends RecyclerView.ViewHolder {
        public TextView groupName;
        public FlexboxLayout pickLayout;
        public TextView[] numberViews;
        public TextView selectMoneyButton;
        public TextView selectNumberButton;
        public TextView labelChanLe;
        public ImageButton autoPickButton;

        public KenoViewHolder(View itemView) {
            super(itemView);
            // Slot i is wired to tvNumber(i+1), giving room for at most ten picks per row.
            this.numberViews = new TextView[10];
            this.groupName = itemView.findViewById(R.id.tvNameGroup);
            this.pickLayout = itemView.findViewById(R.id.flexPickNumber);
            this.numberViews[0] = itemView.findViewById(R.id.tvNumber1);
            this.numberViews[1] = itemView.findViewById(R.id.tvNumber2);
            this.numberViews[2] = itemView.findViewById(R.id.tvNumber3);
            this.numberViews[3] = itemView.findViewById(R.id.tvNumber4);
            this.numberViews[4] = itemView.findViewById(R.id.tvNumber5);
            this.numberViews[5] = itemView.findViewById(R.id.tvNumber6);
            this.numberViews[6] = itemView.findViewById(R.id.tvNumber7);
            this.numberViews[7] = itemView.findViewById(R.id.tvNumber8);
            this.numberViews[8] = itemView.findViewById(R.id.tvNumber9);
            this.numberViews[9] = itemView.findViewById(R.id.tvNumber10);
            this.labelChanLe = itemView.findViewById(R.id.tvLabelChanLe);
            this.autoPickButton = itemView.findViewById(R.id.btnAutoPick);
            this.selectMoneyButton = itemView.findViewById(R.id.btnSelectMoney);//Tien
            this.selectNumberButton = itemView.findViewById(R.id.btnSelectNumber); //So so du thuong
            this.selectMoneyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final TextView clicked = (TextView) view;
                    int index = (int) clicked.getTag();

                    Dialog dialog = new Dialog(context);
                    // Taps outside are ignored, leaving the confirm button as the on-screen way to
                    // close the dialog with a choice.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_options);
                    TextView title = dialog.findViewById(R.id.tvTitleDialog);
                    title.setText("Ch\u1ecdn s\u1ed1 ti\u1ec1n c\u01b0\u1ee3c");
                    RecyclerView rc = dialog.findViewById(R.id.rc);
                    rc.setLayoutManager(new LinearLayoutManager(context));
                    rc.setNestedScrollingEnabled(false);
                    ArrayList<String> moneyValues = new ArrayList<String>();
                    String estimateCode = LotteryTables.codeFor("keno", activity.numberBao.getText().toString());
                    // A 0k stake is offered only for rows 0 to 3 and only when the code is not
                    // kenoCodes[0], matching the label rows drawn in onBindViewHolder.
                    if (!LotteryTables.kenoCodes[0].equals(estimateCode) && index < 4) {
                        moneyValues.add("0k");
                    }
                    moneyValues.add("10k");
                    moneyValues.add("20k");
                    moneyValues.add("50k");
                    moneyValues.add("100k");
                    moneyValues.add("200k");
                    moneyValues.add("500k");
                    // The button's current text, which is the row's stake, is handed to the option
                    // list together with the choices.
                    final OptionAdapter adapter = new OptionAdapter(moneyValues, clicked.getText().toString());
                    rc.setAdapter(adapter);
                    Button confirm = (Button) dialog.findViewById(R.id.btnConfirm);
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int index = (int) clicked.getTag();
                            // The confirmed choice becomes the row's message, which the next bind
                            // shows on this button.
                            items.get(index).message = adapter.selectedValue;
                            dialog.dismiss();
                            notifyDataSetChanged();
                        }
                    });
                    dialog.show();
                }
            });
            this.selectNumberButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final TextView clicked = (TextView) view;
                    Dialog dialog = new Dialog(context);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(R.layout.dialog_options);
                    TextView title = dialog.findViewById(R.id.tvTitleDialog);
                    title.setText("Ch\u1ecdn s\u1ed1 con s\u1ed1 d\u1ef1 th\u01b0\u1edfng");
                    RecyclerView rc = dialog.findViewById(R.id.rc);
                    rc.setLayoutManager(new LinearLayoutManager(context));
                    rc.setNestedScrollingEnabled(false);
                    // The choices are the counts 1 to 10, matching the ten number views.
                    ArrayList<String> moneyValues = new ArrayList<>();
                    moneyValues.add("1");
                    moneyValues.add("2");
                    moneyValues.add("3");
                    moneyValues.add("4");
                    moneyValues.add("5");
                    moneyValues.add("6");
                    moneyValues.add("7");
                    moneyValues.add("8");
                    moneyValues.add("9");
                    moneyValues.add("10");

                    final OptionAdapter adapter = new OptionAdapter(moneyValues, clicked.getText().toString());
                    rc.setAdapter(adapter);
                    Button confirm = (Button) dialog.findViewById(R.id.btnConfirm);
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            int number = Integer.valueOf(adapter.selectedValue);
                            int index = (int) clicked.getTag();
                            // A count equal to the current length keeps the picks; any other count
                            // replaces options with a new array of nulls, so the old picks are
                            // dropped and the row shows blank slots and the reload icon.
                            if (number != items.get(index).options.length) {
                                items.get(index).options = new String[number];
                            }
                            dialog.dismiss();
                            notifyDataSetChanged();
                        }
                    });
                    dialog.show();
                }
            });

            autoPickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position comes from the tag set at bind time.
                    int position = (int) view.getTag();
                    // A filled first slot means the row has picks, so the click clears every slot
                    // to "" instead of drawing new ones.
                    if (items.get(position).options[0] != null && items.get(position).options[0].length() > 0) {
                        for (int i = 0; i < items.get(position).options.length; i++) {
                            items.get(position).options[i] = "";
                        }
                    } else {
                        // Fill every slot with a distinct two-digit number from 01 to 80.
                        SecureRandom random = new SecureRandom();
                        for (int i = 0; i < items.get(position).options.length; i++) {
                            boolean duplicated = false;
                            do {
                                // Draws 1 to 80 and pads one-digit values, so 7 becomes "07"; with
                                // at most ten slots out of 80 values a free number is always left
                                // to draw.
                                int number = random.nextInt(80) + 1;
                                String pick = String.valueOf(number);
                                if (pick.length() == 1) {
                                    pick = "0" + pick;
                                }
                                items.get(position).options[i] = pick;
                                // Compares only the slots already filled in this pass; for example
                                // with "07" and "42" in slots 0 and 1, drawing 42 for slot 2 is a
                                // duplicate.
                                for (int before = 0; before < i; before++) {
                                    if (pick.equals(items.get(position).options[before])) {
                                        duplicated = true;
                                    }
                                }
                                // On a duplicate the flag is reset so the while condition holds
                                // and a new number is drawn; otherwise the break keeps the pick.
                                if (duplicated) {
                                    duplicated = false;
                                } else {
                                    break;
                                }
                            } while (!duplicated);
                        }
                    }
                    // Runs the row's dispatch after the picks change and before the list redraws;
                    // the redraw also swaps the toggle icon.
                    items.get(position).dispatch();
                    notifyDataSetChanged();
                }
            });
        }
    }

}
