/*
 * Receives push messages and token refreshes. Each data message is folded into one
 * PendingNotification. "notify" supplies the title and body from JSON, "update_money" starts a
 * balance refresh, and "action" and "data" choose where the notification leads. The result is
 * shown only when a "notify" key was present, but it is stored in CartDatabase in a transaction
 * either way. A new token is saved to preferences and then posted to the server on a background
 * thread, if a session exists.
 */
package com.alvalio.myvl.network;

import android.content.Intent;
import android.os.AsyncTask;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.alvalio.myvl.functions.notify.NotifyActivity;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.CartDatabase;
import unnamed.PendingNotification;
import unnamed.UserSession;

public class MessageService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages without a data payload are ignored entirely, so nothing is shown or stored for
        // them.
        if (remoteMessage.getData().size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = remoteMessage.getData().entrySet().iterator();
            // Lưu lịch sử vào CSDL
            CartDatabase db = CartDatabase.getInstance();
            db.beginTransaction();
            // Only the "notify" key sets this. An "update_money"-only message therefore shows
            // nothing here and relies on MoneyUpdateTask to show its own notification.
            boolean hasNotify = false;
            // Biến để lưu tạm dạng thông báo
            PendingNotification notification = new PendingNotification();
            // Duyệt dữ liệu nhận được từ server
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Kiểu dữ liệu notify của FCM
                switch (entry.getKey()) {
                    // Server yêu cầu hiển thị notify
                    case "notify":
                        String msg = entry.getValue();
                        hasNotify = true;
                        // Server send json chứa tiêu đề và thông báo
                        try {
                            JSONObject json  = new JSONObject(msg);
                            // If either key is missing, getString throws after any earlier
                            // assignments are skipped, leaving title and body as they were.
                            String content = json.getString("content");
                            String title   = json.getString("title");
                            notification.title = title;
                            notification.body  = content;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Server yêu cầu cập nhật số tiền
                    case "update_money":
                        String msg1 = entry.getValue();
                        // Starts the balance fetch asynchronously, and its own notification
                        // appears only if the server returns code 2000.
                        new MoneyUpdateTask(msg1).execute();
                        notification.title = "Thông báo";
                        notification.body  = entry.getValue();
                        break;
                    // Chuyển màn hình
                    case "action":
                        notification.action = entry.getValue();
                        break;
                    // Dữ liệu kèm theo hành động
                    case "data":
                        notification.data = entry.getValue();
                        break;
                }
            }
            if (hasNotify) {
                Intent notificationIntent = new Intent(this, NotifyActivity.class);
                // Nếu có yêu cầu hành động
                if (notification.action != null && notification.action.length() > 0) {
                    // A non-empty action replaces the explicit NotifyActivity intent with an
                    // implicit one for that action, carrying the raw "data" string as an extra.
                    notificationIntent = new Intent();
                    notificationIntent.setAction(notification.action);
                    notificationIntent.putExtra("data", notification.data);
                }

                AppUtils.showNotification(this, notification.title, notification.body, notificationIntent);
            }
            // The timestamp is set and the record is inserted even when no notification was shown.
            notification.time = System.currentTimeMillis();
            db.insert(notification);
            // Commit must come before close so the insert inside the transaction begun above is
            // kept.
            db.commit();
            db.close();
        }
    }

    @Override
    public void onNewToken(String token) {
        // The token is saved first because the thread below reads it back from preferences rather
        // than using the parameter.
        AppUtils.savePreference("firebase_token",token);
        // Update lên server
        new Thread(){
            public void run(){
                // Uploads only when a phone and an auth token are both non-empty; otherwise the
                // token stays saved locally only.
                if(UserSession.getPhone().length()>0&&UserSession.getToken().length()>0){
                    try {
                        JSONObject data = new JSONObject();
                        data.put("firebase_token", AppUtils.getPreference("firebase_token", ""));
                        AppUtils.postWithToken("https://brightshop.example/api/v1/updatefirebase", data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Fetches the account balance off the main thread, stores it in UserSession on code 2000, then
     * appends it to the pushed message.
     */
    public class MoneyUpdateTask extends AsyncTask<Void, Void, Integer> {

        public String message;

        public MoneyUpdateTask(String message) {
            this.message = message;
        }

        @Override
        public Integer doInBackground(Void... voids) {
            // Stays -1 if the request or JSON parsing throws, which onPostExecute treats as
            // failure.
            int code = -1;
            try {
                // Lấy số tiền trong tài khoản
                JSONObject data = new JSONObject();
                JSONObject json = AppUtils.postWithToken("https://brightshop.example/api/v1/getmoney", data);

                // Code 2000 is the only response whose "money" value is read and stored.
                if(json.getInt("code") == 2000){
                    long money = json.getLong("money");
                    UserSession.setMoney(money);
                }

                code = json.getInt("code");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return code;
        }

        @Override
        public void onPostExecute(Integer code) {
            // Runs on the main thread and appends the stored balance, formatted by
            // AppUtils.formatVndLong, to the pushed message.
            if (code == 2000) {
                    AppUtils.showNotification(MessageService.this, "Thông báo", message + " Số tiền trong tài khoản Brightshop của bạn là: "
                            + AppUtils.formatVndLong(UserSession.getMoney()), new Intent(MessageService.this,NotifyActivity.class));

            }
        }
    }

}
