/*
 * Inflates a Power results row from its layout and checks that setLottery writes the seven numbers
 * into the row's text views, padding single digits to two.
 */
package com.alvalio.myvl.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.alvalio.myvl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A results row inflated from its layout shows a Power draw, one-digit numbers padded to two. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultsPowerViewTest {

    @Test
    public void showsTheSevenNumbersPadded() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.row_result_power, null);
        ResultsPowerView view = row.findViewById(R.id.viewResults655);

        // Seven values: the first six fill row1Text to row6Text in order, and the seventh goes to
        // powerText.
        view.setLottery("5-12-33-1-45-55-9".split("-"));

        assertEquals("05", view.row1Text.getText().toString());
        assertEquals("12", view.row2Text.getText().toString());
        // "1", the fourth value, becomes "01".
        assertEquals("01", view.row4Text.getText().toString());
        assertEquals("55", view.row6Text.getText().toString());
        assertEquals("09", view.powerText.getText().toString());
    }
}
