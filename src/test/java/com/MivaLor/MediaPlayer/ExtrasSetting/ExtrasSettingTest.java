package com.MivaLor.MediaPlayer.ExtrasSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.MivaLor.MediaPlayer.R;
import com.MivaLor.MediaPlayer.services.FloatingViewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ExtrasSettingTest {

    @Test
    public void permissionActivityAsksForTheOverlayPermissionThenStartsThePopUp() {
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity activity = controller.get();

        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.MivaLor.MediaPlayer", settings.getDataString());
        assertNull(shadowOf(activity).getNextStartedService());
        assertFalse(activity.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(FloatingViewService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionActivityClosesWithoutThePopUpWhenThePermissionIsRefused() {
        ShadowSettings.setCanDrawOverlays(false);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();

        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedService());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionActivityWithThePermissionStartsThePopUpAtOnce() {
        ShadowSettings.setCanDrawOverlays(true);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();

        assertEquals(FloatingViewService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void movingABandsSeekBarSetsThatBandsLevel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExtrasDialog dialog = new ExtrasDialog(activity);
        // Robolectric's equalizer has no level range or levels of its own: a device's, flat.
        dialog.equalizer.setParameter(Equalizer.PARAM_LEVEL_RANGE, AudioEffect.concatArrays(
                AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500)));
        for (short band = 0; band < dialog.equalizer.getNumberOfBands(); band++) {
            dialog.equalizer.setBandLevel(band, (short) 0);
        }
        dialog.show();
        LinearLayout bands = dialog.findViewById(R.id.equalizer_bands);
        assertEquals(dialog.equalizer.getNumberOfBands(), bands.getChildCount());

        SeekBar secondBand = (SeekBar) bands.getChildAt(1);
        assertEquals(3000, secondBand.getMax());
        assertEquals(1500, secondBand.getProgress());

        secondBand.setProgress(2000);
        assertEquals(500, dialog.equalizer.getBandLevel((short) 1));
        assertEquals(0, dialog.equalizer.getBandLevel((short) 0));
    }
}
