/*
 * Splash screen on a white background that starts the game activity when the splash ends and
 * finishes itself, so Back does not return to it.
 */
package com.welnotor.ldsg;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {
    @Override
    public void onSplashStop() {
        // 这里跳转至您游戏的主界面

        Intent i = new Intent(this, msanguo.class);
        startActivity(i);
        finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
