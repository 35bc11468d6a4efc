/*
 * Builds an intent from a decoded action and MIME type with two extras. The first extra joins
 * decoded text, the app name resource and the package name. The intent is started through a
 * chooser, so the user picks the receiving app.
 */
package com.MivaLor.MediaPlayer.helpers;

import android.content.Context;
import android.content.Intent;

import com.MivaLor.MediaPlayer.R;

import app.text.StringDecoder;

public class ShareHelper {

    public static void shareApp(Context context){
        final String appPackageName = context.getPackageName();

        Intent shareIntent = new Intent(StringDecoder.decode(146));
        shareIntent.setType(StringDecoder.decode(147));
        shareIntent.putExtra(StringDecoder.decode(148), StringDecoder.decode(149)  + context.getString(R.string.app_name)  + StringDecoder.decode(150) + appPackageName );
        shareIntent.putExtra(StringDecoder.decode(151), StringDecoder.decode(152));
        context.startActivity(Intent.createChooser(shareIntent, StringDecoder.decode(153)));
    }
}
