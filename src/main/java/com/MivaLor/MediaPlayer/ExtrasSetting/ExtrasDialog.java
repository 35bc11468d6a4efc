package com.MivaLor.MediaPlayer.ExtrasSetting;

import android.app.Activity;
import android.app.Dialog;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.MivaLor.MediaPlayer.R;

/**
 * The player's equalizer: one SeekBar per band of an Equalizer on the output mix, each setting its
 * band's level between the lowest and the highest level the equalizer allows.
 */
public class ExtrasDialog extends Dialog {

    Equalizer equalizer = new Equalizer(0, 0);

    public ExtrasDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extras_dialog);
        LinearLayout bands = findViewById(R.id.equalizer_bands);
        equalizer.setEnabled(true);
        final short minLevel = equalizer.getBandLevelRange()[0];
        short maxLevel = equalizer.getBandLevelRange()[1];
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            final short bandIndex = band;
            SeekBar seekBar = new SeekBar(getContext());
            seekBar.setMax(maxLevel - minLevel);
            seekBar.setProgress(equalizer.getBandLevel(band) - minLevel);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    equalizer.setBandLevel(bandIndex, (short) (progress + minLevel));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            bands.addView(seekBar);
        }
    }
}
