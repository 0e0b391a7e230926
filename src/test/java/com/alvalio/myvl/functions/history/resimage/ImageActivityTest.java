/*
 * Tests ImageActivity with a printed Power ticket. Given the ticket id, game and draw extras, the
 * activity should show one picture per index, which Glide loads from the server. setUp signs in
 * with ResultActivityTest's phone, because that class's order helper reads back tickets under that
 * phone. Glide works off the main thread, so the test polls the main looper. It then checks that
 * there are two pictures, both at TicketImage's size with their progress bars gone, and that the
 * two differ.
 */
package com.alvalio.myvl.functions.history.resimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.TestEnv;
import com.alvalio.myvl.functions.home.results.ResultActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.StubServer;
import backend.TicketImage;

/** The printed ticket's pictures, loaded by Glide from the server, one per index. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ImageActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestEnv.start();
        // The phone must be ResultActivityTest.PHONE, because order looks up the new ticket under
        // it.
        TestEnv.login(ResultActivityTest.PHONE, "secret1", 5_000_000L);
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    private static Bitmap bitmap(ImageView view) {
        Drawable d = view.getDrawable();
        // When the drawable is a LayerDrawable, the loaded bitmap is taken from its top layer.
        if (d instanceof LayerDrawable) d = ((LayerDrawable) d).getDrawable(((LayerDrawable) d).getNumberOfLayers() - 1);
        // Returns null until a bitmap has arrived, and the wait loop below relies on that.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    @Test
    public void showsOneImagePerIndexAsTheServerDrewIt() throws Exception {
        int draw = server.nextDrawOnSale("power");
        String id = ResultActivityTest.order("power", draw, 1, 2, 3, 4, 5, 6);
        server.printTicket(id);

        Intent intent = new Intent().putExtra("imgId", id).putExtra("game", "power").putExtra("ky", 2);
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcImg);
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper every 10 ms until two rows both hold bitmaps or 10 s pass; the
        // assertions below then report anything still missing.
        while (System.currentTimeMillis() < end && (list.getChildCount() < 2
                || bitmap((ImageView) list.getChildAt(0).findViewById(R.id.img)) == null
                || bitmap((ImageView) list.getChildAt(1).findViewById(R.id.img)) == null)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(2, list.getAdapter().getItemCount());
        Bitmap[] images = new Bitmap[2];
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            Bitmap image = images[i] = bitmap((ImageView) row.findViewById(R.id.img));
            assertNotNull("image " + (i + 1), image);
            assertEquals(TicketImage.WIDTH, image.getWidth());
            assertEquals(TicketImage.HEIGHT, image.getHeight());
            assertEquals(View.GONE, row.findViewById(R.id.progressBar).getVisibility());
        }
        // sameAs compares pixels, so differing images show that each index fetched its own
        // picture.
        assertFalse("front and back of the ticket", images[0].sameAs(images[1]));
    }
}

