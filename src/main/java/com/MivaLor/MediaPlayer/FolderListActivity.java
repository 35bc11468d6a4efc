package com.MivaLor.MediaPlayer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.StringDecoder;

import com.MivaLor.MediaPlayer.adapters.FolderListAdapter;
import com.MivaLor.MediaPlayer.dialogs.FolderPropertiesDialog;
import com.MivaLor.MediaPlayer.helpers.ShareHelper;
import com.MivaLor.MediaPlayer.listeners.RecyclerClickListener;
import com.MivaLor.MediaPlayer.models.FolderInfo;
import com.MivaLor.MediaPlayer.models.MediaItem;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The start: lists the device's video folders, one row or grid cell each. A tap opens
 * VideoListActivity with that folder's videos; a long press shows the folder's properties.
 */
public class FolderListActivity extends AppCompatActivity {

    public static boolean isListView = true;
    public static boolean isVideoMode = true;
    public static InterstitialAd interstitialAd;
    /** One list of videos per folder, in the order of folders. */
    public static ArrayList<ArrayList<MediaItem>> videoFolders = new ArrayList<>();

    ArrayList<FolderInfo> folders = new ArrayList<>();
    RecyclerView recyclerView;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_list);
        interstitialAd = new InterstitialAd(this);

        toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        recyclerView = findViewById(R.id.folder_list);
        recyclerView.addOnItemTouchListener(new RecyclerClickListener(this, recyclerView,
                new RecyclerClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(FolderListActivity.this, VideoListActivity.class);
                        intent.putExtra(StringDecoder.decode(181), videoFolders.get(position));
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        new FolderPropertiesDialog(FolderListActivity.this, folders.get(position));
                    }
                }));

        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            loadVideos();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        }
    }

    /**
     * Groups the media store's videos by their folder. Each folder's FolderInfo counts its videos
     * and adds up their durations and sizes.
     */
    private void loadVideos() {
        LinkedHashMap<String, ArrayList<MediaItem>> byFolder = new LinkedHashMap<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATA)) {
            while (cursor != null && cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                String folder = file.getParent();
                MediaItem item = new MediaItem(cursor.getString(1), cursor.getInt(3), file.getPath());
                item.setTitle(folder);
                item.setLocation(file.getParentFile().getName());
                item.setSize(cursor.getLong(2));
                if (!byFolder.containsKey(folder)) {
                    byFolder.put(folder, new ArrayList<MediaItem>());
                }
                byFolder.get(folder).add(item);
            }
        }
        videoFolders = new ArrayList<>(byFolder.values());
        folders.clear();
        for (ArrayList<MediaItem> videos : videoFolders) {
            FolderInfo folder = new FolderInfo();
            folder.setName(videos.get(0).getLocation());
            folder.setLocation(videos.get(0).getPath());
            folder.setVideoCount(videos.size());
            int duration = 0;
            long size = 0;
            for (MediaItem video : videos) {
                duration += video.getDuration();
                size += video.getSize();
            }
            folder.setTotalDuration(duration);
            folder.setTotalSize(size);
            folders.add(folder);
        }
        showFolders();
    }

    private void showFolders() {
        recyclerView.setLayoutManager(isListView ? new LinearLayoutManager(this) : new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new FolderListAdapter(this, 0, folders, null, videoFolders));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.folder_list_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int selectedMenuItemId = item.getItemId();
        if (selectedMenuItemId == R.id.action_search) {
            startActivity(new Intent(this, VideoSearchResultsActivity.class));
            return true;
        }
        if (selectedMenuItemId == R.id.action_layoutchange) {
            isListView = !isListView;
            showFolders();
            return true;
        }
        if (selectedMenuItemId == R.id.action_share) {
            ShareHelper.shareApp(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
