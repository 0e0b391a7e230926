/*
 * Wraps three TextViews from layout_max_3d_view so a parent can style them together and fill them
 * one character per cell; the parent sets background and text color once after construction, then
 * calls setLottery with each result.
 */
package com.alvalio.myvl.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalio.myvl.R;

public class ResultsMax3dView extends LinearLayout {

    public TextView row1Text;
    public TextView row2Text;
    public TextView row3Text;

    public ResultsMax3dView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.layout_max_3d_view, this);

        row1Text = findViewById(R.id.tvRow13D);
        row2Text = findViewById(R.id.tvRow23D);
        row3Text = findViewById(R.id.tvRow33D);
    }

    public void setBackgroundRow(int drawable) {
        this.row1Text.setBackground(getResources().getDrawable(drawable));
        this.row2Text.setBackground(getResources().getDrawable(drawable));
        this.row3Text.setBackground(getResources().getDrawable(drawable));
    }

    /**
     * Expects a color resource id, which is resolved through Resources before it reaches the three
     * cells.
     */
    public void setTextColor(int color) {
        this.row1Text.setTextColor(getResources().getColor(color));
        this.row2Text.setTextColor(getResources().getColor(color));
        this.row3Text.setTextColor(getResources().getColor(color));
    }

    /**
     * Cell i shows lotteries[i] for i from 0 to 2, each in its own try, so a two-char array such
     * as {'4','9'} fills two cells and leaves the third with its old text; characters past the
     * third are ignored.
     */
    public void setLottery(char[] lotteries) {
        try {
            this.row1Text.setText(Character.toString(lotteries[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.row2Text.setText(Character.toString(lotteries[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.row3Text.setText(Character.toString(lotteries[2]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
