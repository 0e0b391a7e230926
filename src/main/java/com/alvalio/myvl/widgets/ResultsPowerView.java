/*
 * Shows six numbers plus a separate seventh cell from layout_power_655_view. The six main cells
 * and the seventh, held in powerText, are styled through separate setters, so a caller has to set
 * both groups; setLottery writes seven entries, padding single characters to two.
 */
package com.alvalio.myvl.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalio.myvl.R;

import unnamed.TextBuilderUtils;

public class ResultsPowerView extends LinearLayout {

    public TextView row1Text;
    public TextView row2Text;
    public TextView row3Text;
    public TextView row4Text;
    public TextView row5Text;
    public TextView row6Text;
    /**
     * Bound to id tvRow7; only setBackgroundRowPower, setColorPower and setLottery touch it.
     */
    public TextView powerText;

    public ResultsPowerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.layout_power_655_view, this);

        row1Text = findViewById(R.id.tvRow1);
        row2Text = findViewById(R.id.tvRow2);
        row3Text = findViewById(R.id.tvRow3);
        row4Text = findViewById(R.id.tvRow4);
        row5Text = findViewById(R.id.tvRow5);
        row6Text = findViewById(R.id.tvRow6);
        powerText = findViewById(R.id.tvRow7);
    }

    /**
     * Covers the six main cells only; powerText keeps its background unless setBackgroundRowPower
     * is called.
     */
    public void setBackgroundRow(int drawable) {
        this.row1Text.setBackground(getResources().getDrawable(drawable));
        this.row2Text.setBackground(getResources().getDrawable(drawable));
        this.row3Text.setBackground(getResources().getDrawable(drawable));
        this.row4Text.setBackground(getResources().getDrawable(drawable));
        this.row5Text.setBackground(getResources().getDrawable(drawable));
        this.row6Text.setBackground(getResources().getDrawable(drawable));
    }

    public void setBackgroundRowPower(int drawable) {
        this.powerText.setBackground(getResources().getDrawable(drawable));
    }


    public void setColorPower(int color) {
        this.powerText.setTextColor(getResources().getColor(color));
    }

    /**
     * Like setBackgroundRow, this skips powerText, whose color comes from setColorPower; it takes
     * a color resource id.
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
     * Expects seven entries: indices 0 to 5 for the main cells and index 6 for powerText. With no
     * try block, a six-entry array fills the six main cells and then throws
     * ArrayIndexOutOfBoundsException before powerText changes.
     */
    public void setLottery(String[] lotteries) {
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

        // The same padding applies to the seventh entry: "3" becomes "03", while "10" stays as it
        // is.
        String numberPower = lotteries[6].length() < 2 ? TextBuilderUtils.newBuilder("0").append(lotteries[6]).toString() : lotteries[6];
        powerText.setText(numberPower);
    }
}
