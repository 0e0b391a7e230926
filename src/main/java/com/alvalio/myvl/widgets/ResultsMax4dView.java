/*
 * Wraps four TextViews from layout_max_4d_view so a parent can give them one background and text
 * color and fill them one character per cell.
 */
package com.alvalio.myvl.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalio.myvl.R;

public class ResultsMax4dView extends LinearLayout {

    public TextView row1Text;
    public TextView row2Text;
    public TextView row3Text;
    public TextView row4Text;

    public ResultsMax4dView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.layout_max_4d_view, this);

        row1Text = findViewById(R.id.tvRow14D);
        row2Text = findViewById(R.id.tvRow24D);
        row3Text = findViewById(R.id.tvRow34D);
        row4Text = findViewById(R.id.tvRow44D);
    }

    /**
     * Takes a drawable resource id; getDrawable is called once per cell, so each of the four
     * TextViews receives its own Drawable object.
     */
    public void setBackgroundRow(int drawable) {
        this.row1Text.setBackground(getResources().getDrawable(drawable));
        this.row2Text.setBackground(getResources().getDrawable(drawable));
        this.row3Text.setBackground(getResources().getDrawable(drawable));
        this.row4Text.setBackground(getResources().getDrawable(drawable));
    }

    /**
     * Takes a color resource id, resolved through Resources before it reaches the four cells.
     */
    public void setTextColor(int color) {
        this.row1Text.setTextColor(getResources().getColor(color));
        this.row2Text.setTextColor(getResources().getColor(color));
        this.row3Text.setTextColor(getResources().getColor(color));
        this.row4Text.setTextColor(getResources().getColor(color));
    }

    /**
     * Cell i shows digits[i] for i from 0 to 3, each set in its own try; a three-char array such
     * as {'x','3','4'} fills three cells and leaves the fourth unchanged, and chars past the
     * fourth are ignored.
     */
    public void setLottery(char[] digits) {
        try {
            this.row1Text.setText(Character.toString(digits[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.row2Text.setText(Character.toString(digits[1]));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.row3Text.setText(Character.toString(digits[2]));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.row4Text.setText(Character.toString(digits[3]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
