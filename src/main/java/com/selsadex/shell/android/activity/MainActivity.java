/*
 * Main web shell screen built on WebShellActivity, adding only the launch drawable as its
 * background; its other overrides keep the base behaviour or do nothing.
 */
package com.selsadex.shell.android.activity;

import android.os.Bundle;

import com.selsadex.kclx.android.WebShellActivity;
import com.selsadex.project.lgjy.android.R;

import java.io.IOException;

public class MainActivity extends WebShellActivity {
    public MainActivity() throws IOException {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate, so the base activity has finished its own setup first.
        this.setBackgroundImage(R.drawable.launch);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void preWebViewLoading() {
    }

    /**
     * Left empty, so a page loading error reported here has no effect in this activity.
     */
    @Override
    public void onWebShellLoadingError(String url) {
    }
}
