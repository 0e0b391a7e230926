/*
 * Shows six numbers from layout_mega_645_view, with shared background and text-color setters that
 * take resource ids. setLottery pads single-character entries to two characters before writing
 * them to the six TextViews in order.
 */
package com.alvalio.myvl.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalio.myvl.R;

import unnamed.TextBuilderUtils;

public class ResultsMegaView extends LinearLayout {

    public TextView row1Text;
    public TextView row2Text;
    public TextView row3Text;
    public TextView row4Text;
    public TextView row5Text;
    public TextView row6Text;

    public ResultsMegaView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.layout_mega_645_view, this);

        row1Text = findViewById(R.id.tvRow1);
        row2Text = findViewById(R.id.tvRow2);
        row3Text = findViewById(R.id.tvRow3);
        row4Text = findViewById(R.id.tvRow4);
        row5Text = findViewById(R.id.tvRow5);
        row6Text = findViewById(R.id.tvRow6);
    }

    public void setBackgroundRow(int drawable) {
        this.row1Text.setBackground(getResources().getDrawable(drawable));
        this.row2Text.setBackground(getResources().getDrawable(drawable));
        this.row3Text.setBackground(getResources().getDrawable(drawable));
        this.row4Text.setBackground(getResources().getDrawable(drawable));
        this.row5Text.setBackground(getResources().getDrawable(drawable));
        this.row6Text.setBackground(getResources().getDrawable(drawable));
    }

    /**
     * Takes a color resource id; Resources.getColor turns it into the color value set on all six
     * cells.
     */
    public void setTextColor(int color) {
        this.row1Text.setTextColor(getResources().getColor(color));
        this.row2Text.setTextColor(getResources().getColor(color));
        this.row3Text.setTextColor(getResources().getColor(color));
        this.row4Text.setTextColor(getResources().getColor(color));
        this.row5Text.setTextColor(getResources().getColor(color));
        this.row6Text.setTextColor(getResources().getColor(color));
    }

    /**
     * Needs at least six non-null entries; only indices 0 to 5 are read. There is no try block, so
     * a null entry or a shorter array throws out of this method after the earlier cells were
     * already set, e.g. a four-entry array updates four cells and then throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setLottery(String[] lotteries) {
        // An entry shorter than two characters is built as "0" followed by the entry, so "7"
        // becomes "07" and an empty string becomes "0"; "12" or "123" pass through unchanged.
        String number1 = lotteries[0].length() < 2 ? TextBuilderUtils.newBuilder("0").append(lotteries[0]).toString() : lotteries[0];
        row1Text.setText(number1);

        String number2 = lotteries[1].length() < 2 ? TextBuilderUtils.newBuilder("0").append(lotteries[1]).toString() : lotteries[1];
        row2Text.setText(number2);

        String number3 = lotteries[2].length() < 2 ? TextBuilderUtils.newBuilder("0").append(lotteries[2]).toString() : lotteries[2];
        row3Text.setText(number3);

        String number4 = lotteries[3].length() < 2 ? TextBuilderUtils.newBuilder("0").append(lotteries[3]).toString() : lotteries[3];
        row4Text.setText(number4);

        String number5 = lotteries[4].length() < 2 ? TextBuilderUtils.newBuilder("0").append(lotteries[4]).toString() : lotteries[4];
        row5Text.setText(number5);

        String number6 = lotteries[5].length() < 2 ? TextBuilderUtils.newBuilder("0").append(lotteries[5]).toString() : lotteries[5];
        row6Text.setText(number6);
    }
}
