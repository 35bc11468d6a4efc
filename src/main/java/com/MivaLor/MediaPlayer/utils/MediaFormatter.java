/*
 * Static helpers turn millisecond durations and byte counts into display text, using decoded
 * format patterns and unit labels. Two instance methods build UI pieces: an edit dialog around the
 * caller's EditText, and a three-item popup menu anchored to a view. Unlike the formatters, those
 * two need a MediaFormatter object.
 */
package com.MivaLor.MediaPlayer.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;

import com.MivaLor.MediaPlayer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.text.StringDecoder;

public class MediaFormatter {

    public static String formatDuration(int ms) {
        int seconds = ms / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;
        // 3,725,000 ms gives 3725 s, 62 min and 1 h, then wraps to 5 s and 2 min, so the
        // three-value pattern gets 1, 2, 5. 65,000 ms has 0 hours and uses the two-value pattern
        // with 1, 5.
        seconds = seconds % 60;
        minutes = minutes % 60;

        return hours > 0 ? String.format(StringDecoder.decode(112), hours, minutes, seconds) : String.format(StringDecoder.decode(113), minutes, seconds);
    }

    public static String formatFileSize(long size) {
        if (size <= 0)
            return StringDecoder.decode(104);

        final String[] units = new String[]{
                StringDecoder.decode(105),
                StringDecoder.decode(106),
                StringDecoder.decode(107),
                StringDecoder.decode(108),
                StringDecoder.decode(109)
        };

        // The unit index is the base-1024 logarithm, truncated. 1536 bytes gives about 1.06, so
        // index 1, and 1.5 is shown with the second unit. 500 bytes gives index 0 and the first
        // unit.
        int i = (int) (Math.log10(size) / Math.log10(1024));
        DecimalFormat intFormat = new DecimalFormat(StringDecoder.decode(110));
        return intFormat.format((double) size / Math.pow(1024, i)) + StringDecoder.decode(111) +
                units[i];
    }

    public AlertDialog createEditDialog(Context context, String value, EditText input){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(StringDecoder.decode(121));

        input.setText(value);
        builder.setView(input);

        // Null listeners leave both buttons simply closing the dialog. The caller reads the result
        // from the EditText it passed in.
        builder.setPositiveButton(StringDecoder.decode(122), null);
        builder.setNegativeButton(StringDecoder.decode(123), null);

        return builder.create();
    }

    public ListPopupWindow createPopupMenu(Context context, View view){

        ListPopupWindow listPopup = new ListPopupWindow(context);

        List<Map<String,String>> options = new ArrayList<>();

        if (options.isEmpty()){
            options.clear();

            Map<String,String> media = new HashMap<>(); media.put(StringDecoder.decode(114), StringDecoder.decode(115));
            options.add(media);

            Map<String,String> folders = new HashMap<>(); folders.put(StringDecoder.decode(116), StringDecoder.decode(117));
            options.add(folders);

            Map<String,String> albums = new HashMap<>(); albums.put(StringDecoder.decode(118), StringDecoder.decode(119));
            options.add(albums);
        }

        // Each map holds one entry, and the adapter shows the value stored under the decoded key
        // in item_text.
        SimpleAdapter adapter = new SimpleAdapter(
                context, options, R.layout.media_menu_item, new String[]{StringDecoder.decode(120)},
                new int[] {R.id.item_text}
        );

        listPopup.setAnchorView(view);
        listPopup.setAdapter(adapter);
        // 130 dp is converted to pixels and rounded by adding 0.5, so density 2.0 gives 260 px.
        // The offset then lines the popup's right edge up with the anchor's.
        listPopup.setWidth((int) (130 * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f));
        listPopup.setHorizontalOffset(view.getWidth() - listPopup.getWidth());
        return listPopup;
    }
}
