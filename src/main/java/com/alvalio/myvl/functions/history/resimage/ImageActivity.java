/*
 * Shows the printed images of one ticket as a vertical list and offers a menu action that opens an
 * email draft reporting a faulty ticket. onCreate reads the ticket id, game and period count from
 * the launching intent into fields. It then builds one image URL per period, or a single URL when
 * no count is given, and hands the list to ImageAdapter. onOptionsItemSelected reuses the same
 * fields to fill the report email, so it relies on onCreate having run first.
 */
package com.alvalio.myvl.functions.history.resimage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.ImageAdapter;
import unnamed.UserSession;

public class ImageActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public ImageAdapter adapter;
    public String ticketId;
    public String gameName;
    public int period;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Ảnh vé đã in");
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here only because setSupportActionBar ran just before.
        // The up arrow it enables arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ticketId = getIntent().getStringExtra("imgId");
        gameName = getIntent().getStringExtra("game");
        // A missing "ky" extra yields 0, which selects the single-image branch below.
        period = getIntent().getIntExtra("ky", 0);

        recyclerView = findViewById(R.id.rcImg);
        // false keeps items in top-to-bottom order.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList<String> list = new ArrayList<>();

        // One image when no period count is given, otherwise one image per period (1-based index)
        if (period == 0) {
            // Index 0 asks for the lone image. Every "+" is stripped from the phone, so "+123" is
            // sent as "123".
            list.add("https://tickets.example/api/v1/getimage2?index=0&phone=" + UserSession.getPhone().replace("+", "") + "&token=" + UserSession.getToken() + "&game=" + gameName + "&ticket_id=" + ticketId);
        } else {
            // With period 3, indexes 1, 2 and 3 are requested. A negative period adds nothing and
            // leaves the list empty.
            for (int i = 0; i < period; i++)
                list.add("https://tickets.example/api/v1/getimage2?index=" + (i + 1) + "&phone=" + UserSession.getPhone().replace("+", "") + "&token=" + UserSession.getToken() + "&game=" + gameName + "&ticket_id=" + ticketId);
        }

        adapter = new ImageAdapter(this, list);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the action_error item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.main_picture, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Sent by the up arrow enabled in onCreate. Finishing returns to the previous screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_error:
                try {
                    String phone = UserSession.getPhone();

                    // ACTION_SENDTO with the mailto data set below limits the target to email
                    // apps. The body is filled from the fields set in onCreate.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Báo vé lỗi");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "User: " + phone + "\n" +
                            "Game: " + gameName + "\n" +
                            "Kỳ: " + period + "\n" +
                            "Ticket ID: " + ticketId +
                            "\n\n");
                    emailIntent.setData(Uri.parse("mailto:support@tickets.example"));
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(emailIntent);

                } catch (Exception e) {
                    // If no app can take the intent, startActivity throws. The exception is only
                    // logged, and the item is still reported as handled.
                    e.printStackTrace();
                }
                return true;
        }

        // Items other than up and report fall back to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
