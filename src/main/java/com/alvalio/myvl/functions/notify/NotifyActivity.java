/*
 * Shows a scrolling history of stored pending notifications, newest first, and keeps it current
 * while the screen is open. onCreate takes the database instance and runs one query; its live
 * results feed both the adapter and a change listener. onDestroy detaches that listener before
 * closing the instance. The up arrow returns to the game screen.
 */
package com.alvalio.myvl.functions.notify;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvalio.myvl.R;
import com.alvalio.myvl.game.MainGameActivity;

import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import unnamed.BaseActivity;
import unnamed.CartDatabase;
import unnamed.NotificationAdapter;
import unnamed.PendingNotification;

public class NotifyActivity extends BaseActivity {
    public CartDatabase realm;
    public NotificationAdapter adapter;
    public RecyclerView recyclerView;
    public RealmResults<PendingNotification> notifications;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notify);

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("Lịch sử thông báo");

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        realm = CartDatabase.getInstance();

        recyclerView = findViewById(R.id.rcInfo);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);

        realm.checkIfValid();
        RealmQuery<PendingNotification> query = new RealmQuery<>(realm, PendingNotification.class);
        // Sorting on time descending before the limit keeps the 500 most recent rows, so older
        // notifications are not listed.
        query.sort("time", Sort.DESCENDING);
        query.limit(500L);
        notifications = query.findAll();

        adapter = new NotificationAdapter(this, notifications);
        recyclerView.setAdapter(adapter);

        // Redraws the whole list whenever the query results change, so added or removed
        // notifications appear without reopening the screen.
        RealmChangeListener listener = new RealmChangeListener() {
            @Override
            public void onChange(Object list) {
                adapter.notifyDataSetChanged();
            }
        };
        notifications.addChangeListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        realm.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance taken in onCreate, pairing each getInstance with one close; the
        // listener goes first, as the instance may stay open for other screens.
        notifications.removeAllChangeListeners();
        realm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow explicitly starts the game screen and finishes this one; every other item
        // goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, MainGameActivity.class));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
