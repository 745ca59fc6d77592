/*
 * Shows five icons and uses a ten-second CountDownTimer, ticking every two seconds, to switch the
 * next icon to icon_bg2 on each tick. When the timer finishes it opens FmActivity. onDestroy
 * cancels the timer so no tick or launch runs after the screen is gone, and the back key is
 * ignored.
 */
package com.galdefen.chatfmwhatsst.llok;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class SpiningActivity extends AppCompatActivity {
    ArrayList<View> views;
    /**
     * Index of the next icon to change; each tick uses it and then adds one, starting from 0.
     */
    int x = 0;
    CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spining);
        views = new ArrayList<>();
        views.add(findViewById(R.id.icon1));
        views.add(findViewById(R.id.icon2));
        views.add(findViewById(R.id.icon3));
        views.add(findViewById(R.id.icon4));
        views.add(findViewById(R.id.icon5));

        // A 10000 ms span with a 2000 ms interval; CountDownTimer fires the first tick right at
        // start, then about every 2 s.
        timer = new CountDownTimer(10000, 2000) {
            public void onTick(long millisUntilFinished) {
                views.get(x).setBackgroundResource(R.drawable.icon_bg2);
                x++;
            }
            public void onFinish() {
                Intent i = new Intent(SpiningActivity.this,FmActivity.class);
                startActivity(i);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks and onFinish, so FmActivity is not opened from a destroyed screen.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    }
}
