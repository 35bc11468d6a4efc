/*
 * Shows one folder's videos, received as a serialized list in the launching intent, in a
 * RecyclerView that is either a linear list or a two-column grid, with the choice stored in shared
 * preferences. A tap opens VideoViewActivity with the tapped position and the whole list, which
 * setupList has already sorted by name, so positions refer to the sorted order. A long press opens
 * a bottom sheet: rename and delete change the same videos list in place and refresh the adapter,
 * while share and properties only read it. Banner and interstitial ads are set up in onCreate
 * before the list, and setupToolbar must run before any toolbar title is set.
 */
package com.MivaLor.MediaPlayer;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.text.StringDecoder;

import com.MivaLor.MediaPlayer.adapters.VideoListAdapter;
import com.MivaLor.MediaPlayer.dialogs.FilePropertiesDialog;
import com.MivaLor.MediaPlayer.listeners.RecyclerClickListener;
import com.MivaLor.MediaPlayer.models.FileProperties;
import com.MivaLor.MediaPlayer.models.MediaItem;
import com.MivaLor.MediaPlayer.utils.MediaFormatter;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoListActivity extends AppCompatActivity {


    /**
     * Used as the toolbar text in onCreate, before onCreate reassigns this field to the first
     * video's location.
     */
    String title = StringDecoder.decode(180);
    /**
     * Static, so it outlives this activity instance. When true the RecyclerView uses
     * listLayoutManager, and when false it uses a two-column GridLayoutManager; setupList and the
     * layout toggle in onOptionsItemSelected both set it.
     */
    public static boolean gridLayout=false;
    /**
     * First visible row, captured before a delete or a rename; setupList scrolls to it only when
     * it lies strictly between 0 and videos.size().
     */
    int savedScrollPosition=0;
    RecyclerView recyclerView;
    LinearLayoutManager listLayoutManager;
    SharedPreferences preferences;
    /**
     * Backing list shared by the adapter, the tap handler and the item actions; onCreate replaces
     * it with the list from the intent, and deletes and renames change it in place by index.
     */
    ArrayList<MediaItem> videos = new ArrayList<MediaItem>();
    VideoListAdapter adapter;
    private String videoUri;
    private FrameLayout adContainer;
    Toolbar toolbar;
    int selectedMenuItemId;
    MenuItem layoutMenuItem;
    ProgressBar progressBar;
    AdView adView;
    /**
     * Position of the last tapped row, stored statically so it survives past this instance.
     */
    public static int selectedIndex;

    /**
     * Counts taps that open the player and goes back to 0 once it reaches 7.
     */
    int adCounter = 0;
    /**
     * Set to 1 on each tap that opens the player and never cleared in this class.
     */
    public static int launchedFromList = 0;

    static {
        StringDecoder.decode(208);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // initAds looks up its container in the layout, so both ad calls must follow
        // setContentView.
        showInterstitial();
        initAds();

        progressBar = findViewById(R.id.share_progress);
        progressBar.setVisibility(View.GONE);

        // setupToolbar assigns the toolbar field, so it must come before setTitle here and in
        // onResume.
        setupToolbar();
        toolbar.setTitle(title);

        // The launching intent must carry a non-empty ArrayList of MediaItem, because both the
        // cast and the get(0) below depend on it.
        videos=(ArrayList<MediaItem>) getIntent().getSerializableExtra(StringDecoder.decode(181));

        title=videos.get(0).getLocation();

        recyclerView = findViewById(R.id.PhoneVideoList);

        // Needs recyclerView found and videos filled. It sorts videos in place before any tap can
        // read a position.
        setupList();

        findAdHolder();

        recyclerView.addOnItemTouchListener(new RecyclerClickListener(VideoListActivity.this, recyclerView,
                new RecyclerClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        launchedFromList=1;
                        selectedIndex=position;
                        adCounter++;
                        // The whole list and the tapped position go to the player;
                        // onActivityResult checks for request code 100.
                        Intent videoIntent = new Intent(VideoListActivity.this, VideoViewActivity.class);
                        // A video opened earlier from another app no longer stands in for the queue.
                        VideoViewActivity.externalUri = null;
                        videoIntent.putExtra(StringDecoder.decode(170), position);
                        videoIntent.putExtra(StringDecoder.decode(171), videos);
                        startActivityForResult(videoIntent, 100);
                        if (adCounter >= 7) {

                            adCounter = 0;

                        }

                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        showItemMenu(view, position); // Show the bottom sheet with the file actions
                    }
                })
        );
    }


    /**
     * Builds the confirmation dialog but does not show it; the caller shows it. On confirm, it
     * deletes the media store rows that match selectedItem's path. Only when at least one row is
     * removed does it drop videos[index] and refresh the adapter, so a delete that removes nothing
     * leaves the list unchanged. index must still point at selectedItem when the button is
     * pressed.
     */
    private AlertDialog createDeleteDialog(MediaItem selectedItem, int index) {
        return new AlertDialog.Builder(this)
                .setTitle(StringDecoder.decode(194))
                .setMessage(StringDecoder.decode(195) + selectedItem.getName())
                .setPositiveButton(StringDecoder.decode(196), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int choice) {
                        // Captured before the list shrinks, so the current top row is known.
                        savedScrollPosition=listLayoutManager.findFirstVisibleItemPosition();
                        int rowsDeleted = getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode(172),
                                new String[]{selectedItem.getPath()});
                        if (rowsDeleted > 0) {
                            videos.remove(index);
                            adapter.notifyDataSetChanged();
                            Toast.makeText(VideoListActivity.this, StringDecoder.decode(173) + selectedItem.getName(), Toast.LENGTH_SHORT).show();
                        }
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton(StringDecoder.decode(197), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
    }



    /**
     * Sends the video's content URI and a text line, made of the video name, the app name and the
     * app link, through a system chooser.
     */
    private void shareVideo(View view, int index){

        progressBar.setVisibility(View.VISIBLE);


        MediaItem item = videos.get(index);

        videoUri=item.getPath();

        String videoName = item.getName();
        String pathToPackage = getString(R.string.app_name)+ StringDecoder.decode(182)
                + getString(R.string.applink);
        // Kept as the shared URI when the media store has no row for this path.
        Uri uri = Uri.parse(videoUri);
        // Other apps open the video through its media store content URI, looked up by its path.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{videoUri}, null)) {
            // try-with-resources accepts a null cursor. moveToFirst is false when no row matches,
            // which leaves uri unchanged.
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is _ID, the only column in the projection.
                uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        }
        Intent share = new Intent(StringDecoder.decode(183));
        share.setType(StringDecoder.decode(184));
        share.putExtra(StringDecoder.decode(185), StringDecoder.decode(186));
        share.putExtra(StringDecoder.decode(187), uri);
        share.putExtra(StringDecoder.decode(188), videoName + StringDecoder.decode(189) + pathToPackage);

        startActivity(Intent.createChooser(share, StringDecoder.decode(190)));

        progressBar.setVisibility(View.GONE);
    }



    /**
     * Opens a bottom sheet for the long-pressed row. which carries the chosen item's id from
     * bottom_menu_videolistactivity, so the switch compares menu resource ids.
     */
    private void showItemMenu(final View anchorView,final int position){
        String itemName = videos.get(position).getName();
        BottomSheet.Builder bottomSheet = new BottomSheet.Builder(this);
                bottomSheet.title(itemName);
                bottomSheet.sheet(R.menu.bottom_menu_videolistactivity);
                bottomSheet.listener(new DialogInterface.OnClickListener() {
                    // Read once, when the sheet is built; rename, delete and properties get both
                    // this item and its position.
                    final MediaItem item = videos.get(position);

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.bottom_share:
                                shareVideo(anchorView, position);
                                break;
                            case R.id.bottom_rename:
                                // When permission is missing, checkStoragePermission requests it
                                // and returns false. onRequestPermissionsResult only calls super,
                                // so the user has to pick the action again after granting.
                                if (checkStoragePermission())
                                showRenameDialog(item, position);
                                break;
                            case R.id.bottom_delete:
                                if (checkStoragePermission())
                                createDeleteDialog(item, position).show();
                                break;
                            case R.id.bottom_properties:
                                showFileProperties(anchorView, item, position);
                                break;
                            default:
                                break;
                        }
                    }
                });
                bottomSheet.show();
    }


    /**
     * The base name is the text before the last '.', e.g. "clip.mp4" gives "clip". A name with no
     * '.' is its own base name.
     */
    private void showRenameDialog(MediaItem item, final int position){

        EditText editText = new EditText(this);
        final MediaItem mItem = item;
        int dot = item.getName().lastIndexOf('.');
        String name = dot < 0 ? item.getName() : item.getName().substring(0, dot);
        final String baseName = name;
        MediaFormatter formatter = new MediaFormatter();
        // createEditDialog fills editText with the base name; the cursor is then moved to its end.
        final AlertDialog dialog = formatter.createEditDialog(this, name, editText);
        editText.setSelection(editText.getText().length());
        final EditText input = editText;
        dialog.show();
        // Set after show(), because getButton returns the button only once the dialog is shown.
        // This listener replaces the default one, so the dialog stays open unless closeDialog
        // becomes true.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean closeDialog = false;
                String newName = input.getText().toString().trim();
                // mItem.getTitle() serves as the parent directory and getName() as the file name.
                File from = new File(mItem.getTitle(), mItem.getName());
                from.setWritable(true);
                // Keeps the original extension. For "clip.mp4" renamed to "movie", the substring
                // from index 4 is ".mp4", so the target is "movie.mp4" in the same directory.
                File to = new File(mItem.getTitle(), newName + mItem.getName().substring(baseName.length()));

                // Checks run in order: empty input, unchanged name (closes without renaming),
                // existing target, then the rename itself. Each failure leaves the dialog open
                // with an error on the field.
                if (newName.isEmpty()){
                    input.setError(StringDecoder.decode(174));
                }else if(newName.equals(baseName)){
                    closeDialog = true;
                }else if (to.exists()){
                    input.setError(StringDecoder.decode(175));
                }else if (from.renameTo(to)) {
                    closeDialog = true;
                    // The list entry changes only after renameTo succeeds.
                    videos.get(position).setName(to.getName());
                    videos.get(position).setPath(to.getPath());
                    savedScrollPosition=listLayoutManager.findFirstVisibleItemPosition();
                    sendBroadcast(new Intent(StringDecoder.decode(176), Uri.fromFile(from)));
                    sendBroadcast(new Intent(StringDecoder.decode(177), Uri.fromFile(to)));
                    adapter.notifyDataSetChanged();
                    Toast.makeText(VideoListActivity.this,  StringDecoder.decode(178) + newName, Toast.LENGTH_SHORT).show();
                }
                else {
                    input.setError(StringDecoder.decode(179));
                }
                if (closeDialog)
                    dialog.dismiss();
            }
        });
    }


    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units: 1080 px at density 2.75 gives 392.7, which
        // the cast truncates to 392.
        int adWidth = (int) (widthPixels / density);


        // Get the ad size for this width and return it for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Restores the saved layout, attaches the adapter and sorts videos by name. With an empty list
     * it only sets RESULT_OK, with no scroll and no sort.
     */
    private void setupList(){
        adapter = new VideoListAdapter(this, R.layout.video_list_item_grid, videos);

        listLayoutManager = new LinearLayoutManager(this);
        recyclerView.setAdapter(adapter);
        preferences = getSharedPreferences(StringDecoder.decode(203), MODE_PRIVATE);
        // A stored true selects the linear layout; a missing or false value gives the two-column
        // grid.
        if (preferences.getBoolean(StringDecoder.decode(204),false)){
            gridLayout=true;
            recyclerView.setLayoutManager(listLayoutManager);
        }
        else{
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }
        if (videos.size()<=0){
            setResult(RESULT_OK);
        }else{
            if (savedScrollPosition>0 && savedScrollPosition <videos.size()){
                recyclerView.getLayoutManager().scrollToPosition(savedScrollPosition);
            }
            // Case-insensitive order by name, so "apple.mp4" comes before "Banana.mp4". Tap
            // positions and item actions all index this sorted list.
            Collections.sort(videos, new Comparator<MediaItem>() {
                @Override
                public int compare(MediaItem lhs, MediaItem rhs) {
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                }
            });
        }
    }



    private void loadAd() {
        AdRequest.Builder builder = new AdRequest.Builder();

        // Optionally populate the ad request builder.
        builder.addTestDevice(StringDecoder.decode(205));
        AdRequest adRequest = builder.build();

        // The size is set on the AdView before loadAd is called.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }


    private void findAdHolder(){
        LinearLayout holder = findViewById(R.id.ad_holder);
    }

    /**
     * Reads the video width and height from the file at the item's path into a resolution string,
     * formats the duration and size, and passes them to FilePropertiesDialog.
     */
    public void showFileProperties(View anchorView, MediaItem item, int position){
        FileProperties fileProperties = new FileProperties();

        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        metadataRetriever.setDataSource(item.getPath());
        String height = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String width = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

        String resolution = width + StringDecoder.decode(191) + height;

        // The catch stops a failing release from keeping the dialog from appearing.
        try {
            metadataRetriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }

        fileProperties.setFileName(item.getName());
        fileProperties.setResolution(resolution);
        fileProperties.setLocation(item.getPath());
        fileProperties.setDuration(MediaFormatter.formatDuration(item.getDuration()));
        fileProperties.setSize(MediaFormatter.formatFileSize(item.getSize()));
        new FilePropertiesDialog(this, fileProperties);
    }


    /**
     * Builds the AdView in code and adds it to ad_view_container before loadAd sizes it from the
     * screen width. Loading does not wait for the empty initialization callback.
     */
    public void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Banner));
        adContainer.addView(adView);
        loadAd();
    }

    /**
     * Requires FolderListActivity.interstitialAd to exist already. isLoaded is checked right after
     * loadAd, which returns before its request completes, so show() runs only when an ad is
     * already loaded at that moment.
     */
    public void showInterstitial() {
        // Show the ad if it's ready.
        AdRequest adRequest = new AdRequest.Builder().build();
        FolderListActivity.interstitialAd.loadAd(adRequest);
        if (FolderListActivity.interstitialAd.isLoaded()) {
            FolderListActivity.interstitialAd.show();
        }

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // When the player started by a tap returns RESULT_OK, the whole task moves to the
        // background and this list is not shown again.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            moveTaskToBack(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.song_list_menu, menu);
        // Kept so the layout toggle can swap its icon.
        layoutMenuItem = menu.findItem(R.id.action_layoutchange);
        return true;
    }

    /**
     * Returns true for every item. Home finishes the activity, the layout item swaps layout
     * managers, rate-us opens a store link, and every other item shows a toast.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        selectedMenuItemId = item.getItemId();
        if (selectedMenuItemId == android.R.id.home) {
            finish();
            return true;
        }

        if (selectedMenuItemId == R.id.action_layoutchange){
            if (gridLayout){
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
                gridLayout = false;
                layoutMenuItem.setIcon(R.drawable.listicon);
            }
            else {
                recyclerView.setLayoutManager(listLayoutManager);
                gridLayout = true;
                layoutMenuItem.setIcon(R.drawable.grid);
            }
            // Setting the adapter again makes the new layout manager lay out the existing rows.
            recyclerView.setAdapter(adapter);
            saveLayoutPreference();
            return true;
        }
        if (selectedMenuItemId ==R.id.action_rate_us){
            Uri uri = Uri.parse(StringDecoder.decode(198) + getApplicationContext()
                    .getPackageName());
            Intent myAppLinkToMarket = new Intent(StringDecoder.decode(199), uri);
            // If no activity handles the first intent, a second intent with a different action and
            // URI prefix is started instead.
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Uri uri2 = Uri.parse(StringDecoder.decode(200) + getApplicationContext()
                        .getPackageName());
                Intent myRateIntent = new Intent(StringDecoder.decode(201), uri2);
                startActivity(myRateIntent);
            }

            return true;

        }
        else {
            Toast.makeText(getApplicationContext(), StringDecoder.decode(202), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this is where the toolbar first shows the location
        // taken from the first video.
        toolbar.setTitle(title);
    }


    /**
     * Only one of the two puts runs, because the conditions are complementary. commit writes to
     * disk on the calling thread before it returns.
     */
    public void saveLayoutPreference(){
       SharedPreferences.Editor editor = preferences.edit();
        if (gridLayout){
            editor.putBoolean(StringDecoder.decode(206), true);
        }
        if (!gridLayout){
            editor.putBoolean(StringDecoder.decode(207), false);
        }
        editor.commit();
    }

    public boolean checkStoragePermission(){

        // Below API 23 permissions are granted at install, so the method returns true. From API 23
        // on, if the permission is not granted, it starts an asynchronous request with code 1 and
        // returns false at once, and the caller skips the action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(StringDecoder.decode(192)) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{StringDecoder.decode(193)},
                        1);
                return false;
            }
        }
        return true;
    }

    /**
     * Assigns the toolbar field and makes it the action bar with a back arrow;
     * onOptionsItemSelected handles that home item by calling finish().
     */
    public void setupToolbar(){
        toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
    }

}
