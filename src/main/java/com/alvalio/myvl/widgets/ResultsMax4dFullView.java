/*
 * Shows eight four-cell result views in four styled groups, filled from a string array of six
 * entries. The constructor inflates the layout, binds the views, and sets each group's background
 * drawable and text color by resource id. setLottery copies entries 0 to 5 to the first six views
 * and derives the last two views from entry 0 alone.
 */
package com.alvalio.myvl.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alvalio.myvl.R;

public class ResultsMax4dFullView extends LinearLayout {

    public ResultsMax4dView row1View;
    public ResultsMax4dView row21View;
    public ResultsMax4dView row22View;
    public ResultsMax4dView row31View;
    public ResultsMax4dView row32View;
    public ResultsMax4dView row33View;
    public ResultsMax4dView row41View;
    public ResultsMax4dView row42View;


    public ResultsMax4dFullView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.layout_max_4d_full_view, this);

        // Each id must exist in layout_max_4d_full_view; a missing one yields null and the styling
        // calls below would throw.
        row1View = findViewById(R.id.rt1Max4D);
        row21View = findViewById(R.id.rt21Max4D);
        row22View = findViewById(R.id.rt22Max4D);
        row31View = findViewById(R.id.rt31Max4D);
        row32View = findViewById(R.id.rt32Max4D);
        row33View = findViewById(R.id.rt33Max4D);
        row41View = findViewById(R.id.rt41Max4D);
        row42View = findViewById(R.id.rt42Max4D);


        row1View.setBackgroundRow(R.drawable.bg_circle_red);
        row21View.setBackgroundRow(R.drawable.bg_circle_violet);
        row22View.setBackgroundRow(R.drawable.bg_circle_violet);
        row31View.setBackgroundRow(R.drawable.bg_oval_orange);
        row32View.setBackgroundRow(R.drawable.bg_oval_orange);
        row33View.setBackgroundRow(R.drawable.bg_oval_orange);
        row41View.setBackgroundRow(R.drawable.bg_circle_white_stroke_violet);
        row42View.setBackgroundRow(R.drawable.bg_circle_white_stroke_violet);

        row1View.setTextColor(R.color.white);
        row21View.setTextColor(R.color.white);
        row22View.setTextColor(R.color.white);
        row31View.setTextColor(R.color.white);
        row32View.setTextColor(R.color.white);
        row33View.setTextColor(R.color.white);
        row41View.setTextColor(R.color.colorPrimary);
        row42View.setTextColor(R.color.colorPrimary);
    }

    /**
     * Every view is updated in its own try block, so a missing or null entry only skips its view,
     * prints the stack trace and leaves that view's old text; entries past index 5 are never read.
     */
    public void setLottery(String[] lotteries) {
        try {
            String row = lotteries[0];
            row1View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[1];
            row21View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[2];
            row22View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[3];
            row31View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[4];
            row32View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[5];
            row33View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Replaces the first character of entry 0 with "x": "1234" becomes "x234", shown as x,
            // 2, 3, 4. Unlike the rows above, the entry is not trimmed here.
            String row = "x" + lotteries[0].substring(1);
            row41View.setLottery(row.toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Replaces the first two characters with "xx": "1234" becomes "xx34". An entry shorter
            // than two characters makes substring throw, and this view is then skipped.
            String row = "xx" + lotteries[0].substring(2);
            row42View.setLottery(row.toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
