/*
 * Shows a launch screen with no title bar or status bar that immediately starts MainActivity and
 * closes itself.
 */
package com.selsadex.shell.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.selsadex.kclx.android.ManagedActivity;

public class LaunchActivity extends ManagedActivity {
    private LaunchActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;

        super.onCreate(savedInstanceState);

        hideTitleBar(); // 隐藏标题栏
        hideSystemBar(); // 隐藏系统状态栏

        Intent intent = new Intent(instance, MainActivity.class);

        instance.startActivity(intent);
        // Finishing removes this activity from the back stack, so pressing Back in MainActivity
        // does not return here.
        instance.finish(); // 关闭启动页面
    }
}
