package com.MivaLor.MediaPlayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Makes a folder tree of videos and starts the app over it, as a new process would. */
class TestApp {

    /** root/Camera: one.mp4 (100 bytes, 60 s); root/Movies: b clip.mp4, A clip.mp4, c clip.mkv. */
    static File videoTree(File root) throws IOException {
        video(root, "Camera/one.mp4", 100, 60000);
        video(root, "Camera/notes.txt", 10, 0);
        video(root, "Movies/b clip.mp4", 2000, 1000);
        video(root, "Movies/A clip.mp4", 1000, 2000);
        video(root, "Movies/c clip.mkv", 3000, 3000);
        return root;
    }

    private static void video(File root, String name, int size, int duration) throws IOException {
        File file = new File(root, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(duration));
    }

    /** Starts FolderListActivity over root. */
    static FolderListActivity start(File root) {
        FolderListActivity.isListView = true;
        VideoListActivity.gridLayout = false;
        MediaStoreProvider.setRoot(root);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        return Robolectric.buildActivity(FolderListActivity.class).setup().get();
    }

    /** Starts FolderListActivity over root and grants the read permission it asks for. */
    static FolderListActivity launch(File root) {
        FolderListActivity activity = start(root);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        return activity;
    }

    /** Starts the activity that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the list where the given text shows, with a tap or a long press. */
    static void touch(ViewGroup list, String text, boolean longPress) {
        View target = null;
        for (TextView view : textViews(list)) {
            if (view.getText().toString().equals(text)) {
                target = view;
            }
        }
        int[] listAt = new int[2];
        int[] targetAt = new int[2];
        list.getLocationInWindow(listAt);
        target.getLocationInWindow(targetAt);
        float x = targetAt[0] - listAt[0] + 1;
        float y = targetAt[1] - listAt[1] + 1;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The texts of the views with this id under root, in order. */
    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(root)) {
            if (view.getId() == id) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    private static List<TextView> textViews(View root) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView) {
            found.add((TextView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(textViews(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }
}
