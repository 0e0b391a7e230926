/*
 * Arranges twenty three-cell result views in four styled groups and fills them from a string
 * array. The constructor inflates the layout, binds the twenty child views, then gives each group
 * one background: two red circles, four violet circles, six orange ovals and eight white circles
 * with a violet stroke, and sets text colors on some of them. setLottery then maps array entries 0
 * to 19 onto these views in field order, splitting each entry into characters, so every entry
 * feeds exactly one ResultsMax3dView.
 */
package com.alvalio.myvl.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alvalio.myvl.R;

public class ResultsMax3DFullView extends LinearLayout {

    /**
     * In each field name the first digit matches the background group set in the constructor and
     * the second is the position within it; setLottery fills them in the order declared here, so
     * row11View takes entry 0 and row48View takes entry 19.
     */
    public ResultsMax3dView row11View;
    public ResultsMax3dView row12View;
    public ResultsMax3dView row21View;
    public ResultsMax3dView row22View;
    public ResultsMax3dView row23View;
    public ResultsMax3dView row24View;
    public ResultsMax3dView row31View;
    public ResultsMax3dView row32View;
    public ResultsMax3dView row33View;
    public ResultsMax3dView row34View;
    public ResultsMax3dView row35View;
    public ResultsMax3dView row36View;
    public ResultsMax3dView row41View;
    public ResultsMax3dView row42View;
    public ResultsMax3dView row43View;
    public ResultsMax3dView row44View;
    public ResultsMax3dView row45View;
    public ResultsMax3dView row46View;
    public ResultsMax3dView row47View;
    public ResultsMax3dView row48View;


    public ResultsMax3DFullView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflation must come first: the child ids looked up below exist only once the layout has
        // been inflated into this view, and findViewById would return null before that, making the
        // styling calls throw.
        inflate(getContext(), R.layout.layout_max_3d_full_view, this);

        row11View = findViewById(R.id.rt11Max3D);
        row12View = findViewById(R.id.rt12Max3D);
        row21View = findViewById(R.id.rt21Max3D);
        row22View = findViewById(R.id.rt22Max3D);
        row23View = findViewById(R.id.rt23Max3D);
        row24View = findViewById(R.id.rt24Max3D);
        row31View = findViewById(R.id.rt31Max3D);
        row32View = findViewById(R.id.rt32Max3D);
        row33View = findViewById(R.id.rt33Max3D);
        row34View = findViewById(R.id.rt34Max3D);
        row35View = findViewById(R.id.rt35Max3D);
        row36View = findViewById(R.id.rt36Max3D);
        row41View = findViewById(R.id.rt41Max3D);
        row42View = findViewById(R.id.rt42Max3D);
        row43View = findViewById(R.id.rt43Max3D);
        row44View = findViewById(R.id.rt44Max3D);
        row45View = findViewById(R.id.rt45Max3D);
        row46View = findViewById(R.id.rt46Max3D);
        row47View = findViewById(R.id.rt47Max3D);
        row48View = findViewById(R.id.rt48Max3D);

        // Arguments here are drawable resource ids; ResultsMax3dView.setBackgroundRow resolves
        // each id through Resources and applies it to all three of its cells.
        row11View.setBackgroundRow(R.drawable.bg_circle_red);
        row12View.setBackgroundRow(R.drawable.bg_circle_red);
        row21View.setBackgroundRow(R.drawable.bg_circle_violet);
        row22View.setBackgroundRow(R.drawable.bg_circle_violet);
        row23View.setBackgroundRow(R.drawable.bg_circle_violet);
        row24View.setBackgroundRow(R.drawable.bg_circle_violet);
        row31View.setBackgroundRow(R.drawable.bg_oval_orange);
        row32View.setBackgroundRow(R.drawable.bg_oval_orange);
        row33View.setBackgroundRow(R.drawable.bg_oval_orange);
        row34View.setBackgroundRow(R.drawable.bg_oval_orange);
        row35View.setBackgroundRow(R.drawable.bg_oval_orange);
        row36View.setBackgroundRow(R.drawable.bg_oval_orange);
        row41View.setBackgroundRow(R.drawable.bg_circle_white_stroke_violet);
        row42View.setBackgroundRow(R.drawable.bg_circle_white_stroke_violet);
        row43View.setBackgroundRow(R.drawable.bg_circle_white_stroke_violet);
        row44View.setBackgroundRow(R.drawable.bg_circle_white_stroke_violet);
        row45View.setBackgroundRow(R.drawable.bg_circle_white_stroke_violet);
        row46View.setBackgroundRow(R.drawable.bg_circle_white_stroke_violet);
        row47View.setBackgroundRow(R.drawable.bg_circle_white_stroke_violet);
        row48View.setBackgroundRow(R.drawable.bg_circle_white_stroke_violet);

        // Arguments are color resource ids, not color values: ResultsMax3dView.setTextColor turns
        // each one into a color through Resources.getColor before applying it to its three cells.
        row11View.setTextColor(R.color.white);
        row21View.setTextColor(R.color.white);
        row22View.setTextColor(R.color.white);
        row31View.setTextColor(R.color.white);
        row32View.setTextColor(R.color.white);
        row33View.setTextColor(R.color.white);
        row41View.setTextColor(R.color.colorPrimary);
        row42View.setTextColor(R.color.colorPrimary);
        row43View.setTextColor(R.color.colorPrimary);
        row44View.setTextColor(R.color.colorPrimary);
        row45View.setTextColor(R.color.colorPrimary);
        row46View.setTextColor(R.color.colorPrimary);
        row47View.setTextColor(R.color.colorPrimary);
        row48View.setTextColor(R.color.colorPrimary);
    }

    /**
     * Expects twenty entries, one per view in field order, each a string whose trimmed characters
     * become that view's cells. Every entry sits in its own try block, so a short array, a null
     * entry or any other exception only skips that one view, prints the stack trace and lets the
     * rest still update; skipped views keep their previous text. For example, with a 12-entry
     * array, row11View through row36View are filled and the eight views of the last group are left
     * unchanged.
     */
    public void setLottery(String[] lotteries) {

        try {
            String row = lotteries[0];
            // Trimming drops surrounding whitespace before splitting, so " 507 " gives the chars
            // '5', '0', '7' for the three cells; inner spaces are kept and would occupy a cell.
            row11View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[1];
            row12View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[2];
            row21View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[3];
            row22View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[4];
            row23View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[5];
            row24View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[6];
            row31View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[7];
            row32View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[8];
            row33View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[9];
            row34View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[10];
            row35View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[11];
            row36View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Entries 12 to 19 go to the eight views of the last group, which share the white-stroke
        // background and colorPrimary text.
        try {
            String row = lotteries[12];
            row41View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[13];
            row42View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[14];
            row43View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[15];
            row44View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[16];
            row45View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[17];
            row46View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[18];
            row47View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String row = lotteries[19];
            // Index 19 is the last entry read; any entries beyond it are ignored.
            row48View.setLottery(row.trim().toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
