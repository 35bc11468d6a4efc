package com.MivaLor.MediaPlayer.ExtrasSetting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.MivaLor.MediaPlayer.services.FloatingViewService;

/**
 * Opened by the player's TV button when the app may not draw overlays: it opens the system's
 * overlay-permission screen for this package, and when the user comes back it closes, having
 * started the pop-up player if the permission was granted.
 */
public class PermissionActivity extends Activity {

    /** 1 while the pop-up player is up; FloatingViewService sets it back to 0. */
    public static int overlayState;

    private static final int OVERLAY_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Settings.canDrawOverlays(this)) {
            startPopUp();
        } else {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.fromParts("package", getPackageName(), null)), OVERLAY_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OVERLAY_REQUEST) {
            if (Settings.canDrawOverlays(this)) {
                startPopUp();
            } else {
                finish();
            }
        }
    }

    private void startPopUp() {
        overlayState = 1;
        startService(new Intent(this, FloatingViewService.class));
        finish();
    }
}
