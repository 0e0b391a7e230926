/*
 * Shows up to twenty text rows from a fixed inflated layout: the constructor looks up twenty
 * TextViews by id into rowViews, and setLottery copies a string array into them in order. Rows
 * past the array's length keep whatever text they already had.
 */
package com.alvalio.myvl.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalio.myvl.R;

public class ResultsKenoView extends LinearLayout {

    /**
     * Index i holds the view inflated with id tvRow(i+1), so rowViews[0] is tvRow1 and
     * rowViews[19] is tvRow20.
     */
    public TextView[] rowViews = new TextView[20];

    public ResultsKenoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.layout_keno_view, this);

        rowViews[0] = (TextView) findViewById(R.id.tvRow1);
        rowViews[1] = (TextView) findViewById(R.id.tvRow2);
        rowViews[2] = (TextView) findViewById(R.id.tvRow3);
        rowViews[3] = (TextView) findViewById(R.id.tvRow4);
        rowViews[4] = (TextView) findViewById(R.id.tvRow5);
        rowViews[5] = (TextView) findViewById(R.id.tvRow6);
        rowViews[6] = (TextView) findViewById(R.id.tvRow7);
        rowViews[7] = (TextView) findViewById(R.id.tvRow8);
        rowViews[8] = (TextView) findViewById(R.id.tvRow9);
        rowViews[9] = (TextView) findViewById(R.id.tvRow10);
        rowViews[10] = (TextView) findViewById(R.id.tvRow11);
        rowViews[11] = (TextView) findViewById(R.id.tvRow12);
        rowViews[12] = (TextView) findViewById(R.id.tvRow13);
        rowViews[13] = (TextView) findViewById(R.id.tvRow14);
        rowViews[14] = (TextView) findViewById(R.id.tvRow15);
        rowViews[15] = (TextView) findViewById(R.id.tvRow16);
        rowViews[16] = (TextView) findViewById(R.id.tvRow17);
        rowViews[17] = (TextView) findViewById(R.id.tvRow18);
        rowViews[18] = (TextView) findViewById(R.id.tvRow19);
        rowViews[19] = (TextView) findViewById(R.id.tvRow20);
    }

    /**
     * results must have at most twenty entries; a twenty-first would index past rowViews and throw
     * ArrayIndexOutOfBoundsException after the first twenty rows were already set.
     */
    public void setLottery(String[] results) {
        for (int index = 0; index < results.length; index++) {
            rowViews[index].setText(results[index]);
        }
    }
}
