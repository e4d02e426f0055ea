/*
 * Lets the user enter a group id, posts a local notification that opens VideoPushReceiveActivity
 * with that id as an extra, and then closes itself. onCreate prefills the field and wires the send
 * button; sendPush builds the PendingIntent and the notification, creates the channel where
 * needed, and posts it.
 */
package com.bytedance.sdk.demo.video.view.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.bytedance.sdk.demo.video.R;

public class VideoPushActivity extends AppCompatActivity {


    /**
     * Extra key under which VideoPushReceiveActivity receives the group id.
     */
    public static final String KEY_PUSH_ID = "push_group_id";

    private EditText mEditText;
    private String mGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_news_push_news);
        mEditText = findViewById(R.id.et_push_group_id);// push id
        // This is the same view as mEditText, so the click handler reads this prefilled text
        // unless the user edits it.
        EditText pushGroupPushId = findViewById(R.id.et_push_group_id);
        pushGroupPushId.setText("7042536157757833252");

        findViewById(R.id.btn_push_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pushGroupId = mEditText.getText().toString();
                if (TextUtils.isEmpty(pushGroupId)) {
                    Toast.makeText(VideoPushActivity.this, "push参数错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabling the button stops a second tap from posting again before finish takes
                // effect.
                v.setEnabled(false);

                sendPush(pushGroupId);
                finish();
            }
        });

    }


    /**
     * 模拟推送消息
     */
    private void sendPush(String pushGroupId) {
        mGroupId = pushGroupId;
        Intent pushIntent = new Intent(this, VideoPushReceiveActivity.class);
        pushIntent.putExtra(KEY_PUSH_ID, pushGroupId);
        // Request code 0 with FLAG_UPDATE_CURRENT means every send reuses one PendingIntent and
        // replaces its extra with the newest id.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, pushIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification notification = new NotificationCompat.Builder(this, "DPDemo")
                .setContentTitle("生活趣事sKK")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                .setWhen(System.currentTimeMillis())
                .build();
        // Notification channels exist only from API 26, and there a channel whose id matches the
        // builder's "DPDemo" must exist before notify or the notification is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("DPDemo", "push", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The fixed id 1024 makes each new push replace the previous notification instead of
        // adding another.
        notificationManager.notify(1024, notification);
    }


}
