/*
 * Shows one news item from Firestore after a notification tap. It dismisses the notification,
 * records the news id as opened in the local database, then loads the News document by that id and
 * fills the title, source and details views when it arrives. With share set, it also hands the
 * loaded fields to MyUtils.createShareUri.
 */
package com.lorderia.app;

import android.app.NotificationManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lorderia.app.db.AppDatabase;
import com.lorderia.app.db.OpenedNews;

import u1.Room;
import u1.RoomDatabase;

/**
 * Opened from a news notification with "newsId", "share" and "notificationId". Recording the id
 * in OpenedNews keeps a repeated push of the same news from showing again.
 */
public class NewsDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);

        String newsId = getIntent().getStringExtra("newsId");
        boolean share = getIntent().getBooleanExtra("share", false);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A missing notificationId falls back to 0, so notification id 0 is cancelled.
        notificationManager.cancel(getIntent().getIntExtra("notificationId", 0));

        // The database is opened, written once and closed within onCreate, and the insert finishes
        // before the Firestore read starts.
        RoomDatabase.Builder<AppDatabase> dbBuilder = Room.databaseBuilder(getApplicationContext(),
                AppDatabase.class, "OpenedNews");
        dbBuilder.h = true;
        AppDatabase db = dbBuilder.build();
        db.openedNewsDao().insert(new OpenedNews(newsId));
        db.close();

        FirebaseFirestore.getInstance().collection("News").document(newsId).get()
                .addOnSuccessListener(this, new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot snapshot) {
                        News news = snapshot.toObject(News.class);
                        // toObject gives null when the document does not exist, and the views are
                        // then left empty.
                        if (news == null) return;
                        ((TextView) findViewById(R.id.newsTitle)).setText(news.getDesc());
                        ((TextView) findViewById(R.id.newsSource)).setText(news.getSource());
                        ((TextView) findViewById(R.id.newsDetails)).setText(news.getDetails());
                        if (share) {
                            MyUtils.createShareUri(NewsDetailsActivity.this, news.getDesc(), news.getImage(),
                                    String.valueOf(news.getSource()), newsId, findViewById(R.id.newsProgress));
                        }
                    }
                });
    }
}
