/*
 * Plays either a queue of media items passed in the launching intent or a single external URI in a
 * VideoView, with an overlay of controls, touch gestures, screenshots and ads. onCreate registers
 * a call-state listener and sets audioManager. It then runs initViews to pick the source and bind
 * the views, runs setListeners to wire every control, and clicks the play/pause button to start
 * playback. A ProgressUpdater tick every 100 ms keeps the seek bar and time texts in step and
 * saves the position, which loadVideo reads back when a video is loaded again. Touches go through
 * a GestureDetector: horizontal drags seek, vertical drags on the left or right half change window
 * brightness or music volume, and taps show or hide the controls on timers. Screenshots use a
 * MediaProjection whose consent result sets up an ImageReader-backed virtual display on a
 * background looper thread, and the ads SDK supplies a banner when paused and an interstitial at
 * the end of the queue.
 */
package com.MivaLor.MediaPlayer;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.text.StringDecoder;
import com.MivaLor.MediaPlayer.ExtrasSetting.ExtrasDialog;
import com.MivaLor.MediaPlayer.ExtrasSetting.PermissionActivity;
import com.MivaLor.MediaPlayer.models.MediaItem;
import com.MivaLor.MediaPlayer.helpers.PreferenceHelper;
import com.MivaLor.MediaPlayer.services.FloatingViewService;
import com.MivaLor.MediaPlayer.utils.MediaFormatter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import jahirfiquitiva.libs.fabsmenu.FABsMenu;
import jahirfiquitiva.libs.fabsmenu.FABsMenuListener;
import jahirfiquitiva.libs.fabsmenu.TitleFAB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Per-screen state lives in instance fields, but the queue, the index, the seek values, the
 * external URI and the screenshot state are static. They outlive an instance and are shared with
 * other activities through the class.
 */
public class VideoViewActivity extends Activity implements PlaybackListener {

    VideoView videoView;
    View controlsLayout;
    TextView currentPositionText;
    TextView scrollPositionText;
    TextView totalTimeText;
    private ContentResolver contentResolver;
    ImageView forwardButton;
    ImageView rewindButton;
    ImageButton landscapeButton;
    ImageButton portraitButton;
    LinearLayout lockLayout;
    TextView volumeText;
    TextView brightnessText;
    ImageView lockButton;
    ImageView lockedButton;
    ImageView sizeScreenButton;
    ImageView hundredScreenSizeButton;
    TextView screenSizesText;
    ImageView sizeScreenBackButton;
    ImageView popUpButton;
    private ImageReader imageReader;
    /**
     * Tracks whether muteFab has silenced the player; it starts false, so the first tap mutes.
     */
    TitleFAB muteFab, equalizerFab, tvFab, screenshotFab;
    boolean muted;

    SeekBar leftSeekBar, rightSeekBar;
    private AudioManager audioManager;
    private SeekBar volumeSeekBar;
    private SeekBar brightnessSeekBar;
    SeekBar videoSeekBar;
    ImageView pauseButton;
    ImageView playButton;
    View musicControls;
    TextView titleText;
    /**
     * Becomes true once the first screenshot image is acquired and is never cleared, so every
     * later capture callback shows the capture toast.
     */
    private static boolean capturingScreen;
    ImageButton playPauseButton;
    private MediaProjectionManager projectionManager;
    private int screenWidth;
    private int screenHeight;
    /**
     * Counts saved screenshots for the log line; being static, it keeps counting across instances.
     */
    private static int screenshotCount;
    /**
     * Set in onActivityResult; each screenshot's file name is the time string appended directly to
     * it.
     */
    private static String screenshotDir;
    /**
     * Holds the projection granted in onActivityResult; stopProjection stops it on the projection
     * thread.
     */
    private static MediaProjection mediaProjection;
    MediaPlayer mediaPlayer;
    /**
     * Serves as the log tag for the screenshot directory and screenshot count messages.
     */
    private static final String listActivityName = VideoListActivity.class.getName();

    /**
     * Once set, this static URI keeps initViews on the external-source branch for later instances
     * in the same process as well.
     */
    public static Uri externalUri;

    /**
     * Extras of the launching intent; refreshed in the seek listeners and read by the play handler
     * for an int seek position.
     */
    Bundle intentExtras;

    private int maxVolume; // the maximum music volume

    /**
     * trackLanguages and trackIndices are parallel lists built in onPrepared: entry k is shown as
     * trackLanguages[k] and selects track trackIndices[k]. selectedTrack is the track index in
     * effect, -1 until an audio track is found.
     */
    List<String> trackLanguages;
    List<Integer> trackIndices;
    int selectedTrack;

    View videoHeader;
    /**
     * Handler on a background looper thread started by the screenshot button; the virtual display,
     * the image listener and stopProjection all run through it.
     */
    private Handler projectionHandler;
    RelativeLayout adsLayout;
    AdView adView;
    Context context;
    private Activity activity;
    /**
     * -1 means no base yet. The first vertical scroll of a touch records the current volume or
     * brightness here, and ACTION_UP in onTouchEvent resets both to -1.
     */
    private int initialVolume = -1;
    private float initialBrightness = -1;
    private FABsMenu fabMenu;
    /**
     * Limits the saved-position resume in the play handler to once per loaded video; loadVideo
     * clears it.
     */
    boolean resumeFromSaved = false;
    boolean controlsVisible = false; // does the controlsLayout currently show?
    boolean controlsAutoHide = true; // should the controlsLayout lay visible?
    /**
     * While true, single taps do not bring the controls back; lockedButton sets it and lockButton
     * clears it.
     */
    boolean locked = false;
    /**
     * Times in ms of the last horizontal seek and the last vertical adjustment. Each gesture kind
     * waits 1000 ms after the other, and HideScrollTask waits on lastSeekTime.
     */
    Long lastSeekTime = null;
    Long lastScrollTime = null;
    private Handler hideHandler = new Handler(); // used for hiding the controlsLayout after inactivity
    private Handler progressHandler = new Handler(); // handles updating the seekbar
    private Runnable hideControlsTask = new HideControlsTask(); // removes controlsLayout from view
    private Runnable hideScrollTask = new HideScrollTask(); // removes scrollPositionText from view
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener();
    GestureDetector gestureDetector = new GestureDetector(gestureListener);
    /**
     * Static seek position in ms. It is set by a user drag on the seek bar, by reloadVideo and by
     * onPause, and used for the preview frame and by onResume to seek back.
     */
    public static int seekTarget;
    /**
     * seekProgress mirrors the seek bar's progress, initialSeekDone becomes 1 after the play
     * handler's first start, and seekOffset holds the last gesture seek target; all are static.
     */
    public static int seekProgress;
    public static int initialSeekDone;
    public static int seekOffset;

    /**
     * Formats the current time into screenshot file names; the pattern is a decoded string, and it
     * is used on the projection thread.
     */
    private final DateFormat timeFormat = new SimpleDateFormat(StringDecoder.decode(239), Locale.US);
    private Runnable progressTask = new ProgressUpdater();
    public static ArrayList<MediaItem> videoQueue = new ArrayList<>(); // used for playing all videos in sequence
    /**
     * Queue position of currentVideo; forward and rewind also copy it to
     * VideoListActivity.selectedIndex.
     */
    public static int currentIndex;
    MediaItem currentVideo;
    private FrameLayout adContainer;
    /**
     * Shows the frame under the seek thumb while dragging; hidden with the rest of the overlay.
     */
    ImageView previewImage;


    /**
     * Reads the default display's current metrics through the decoded system service, cast to
     * WindowManager; heightPixels follows the current orientation. onScroll divides vertical drags
     * by it to get a fraction of the screen.
     */
    public static int getScreenHeight(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(StringDecoder.decode(250));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Sets this window's brightness override to the touch's base brightness plus percentV, clamped
     * to [0.01, 1.0], and shows it as a whole number up to 100. Example: base 0.50 and percentV
     * 0.3 give 0.80, shown as 80; percentV -0.7 gives -0.2, clamped to 0.01 and shown as 1.
     */
    private void adjustBrightness(float percentV) {
        // The base is read once per touch. A window without an override reports a negative
        // brightness, so anything at or below 0.01 starts from 0.01; this also keeps the stored
        // base off the -1 sentinel.
        if (initialBrightness == -1) {
            initialBrightness = this.activity.getWindow().getAttributes().screenBrightness;
            if (initialBrightness <= 0.01f) {
                initialBrightness = 0.01f;
            }
        }
        // gesture is scroll down -> percent helps decrease the current brightness
        brightnessSeekBar.setVisibility(View.VISIBLE);
        brightnessText.setVisibility(View.VISIBLE);
        WindowManager.LayoutParams layoutParams = this.activity.getWindow().getAttributes();
        layoutParams.screenBrightness = initialBrightness + percentV;
        if (layoutParams.screenBrightness >= 1.0f) {
            layoutParams.screenBrightness = 1.0f;
        } else if (layoutParams.screenBrightness <= 0.01f) {
            layoutParams.screenBrightness = 0.01f;
        }
        // Only this window's brightness changes; the system brightness setting is left untouched.
        this.activity.getWindow().setAttributes(layoutParams);
        int brightness = (int) (layoutParams.screenBrightness * 100);
        brightnessSeekBar.setProgress(brightness);
        brightnessText.setText(String.valueOf(brightness));

    }

    /**
     * Adds an image to the Gallery
     */
    private void scanMediaFile(String imageFilePath) {
        Log.i(StringDecoder.decode(270), StringDecoder.decode(271) + imageFilePath);
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{imageFilePath},
                null,
                null);
    }


    /**
     * Same lookup as getScreenHeight but returns the width; onScroll compares the touch's start x
     * with half of it to choose brightness or volume.
     */
    public static int getScreenWidth(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(StringDecoder.decode(249));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Works in stream steps: percentV is scaled by maxVolume, truncated toward zero, added to the
     * base volume, then clamped to [0, maxVolume]. Example: maxVolume 15, base 5 and percentV 0.4
     * give 6 + 5 = 11; percentV -0.6 gives -9 + 5 = -4, clamped to 0. The stream volume itself
     * changes in volumeSeekBar's listener, which setProgress triggers.
     */
    private void adjustVolume(float percentV) {
        volumeSeekBar.setVisibility(View.VISIBLE);
        volumeText.setVisibility(View.VISIBLE);
        // The base is captured once per touch from the music stream; onTouchEvent resets it on
        // ACTION_UP.
        if (initialVolume == -1) {
            initialVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (initialVolume < 0.01f) {
                initialVolume = 0;
            }
        }
        int volumeValue = (int) (percentV * this.maxVolume) + initialVolume;
        // calculate new volumeSeekBar
        if (volumeValue > this.maxVolume) { // volumeSeekBar stays in bounds of maximum
            volumeValue = this.maxVolume;
        } else if (volumeValue < 0.01f) {
            volumeValue = 0;
        }

        volumeSeekBar.setProgress(volumeValue);
    }

    /**
     * Switches the view to queue entry index and resets per-video state: the view is stopped and
     * given the new path, and the title and time texts are refreshed. controlsAutoHide is turned
     * back on, so gesture seeking works again after forward or rewind turned it off. It does not
     * start playback; reloadVideo does that after calling it. An index outside the queue throws
     * from ArrayList.get.
     */
    private void loadVideo(int index) {
        currentVideo = videoQueue.get(index);
        // Both side seek bars are disabled here; only lockButton's handler enables them again.
        volumeSeekBar.setEnabled(false);
        brightnessSeekBar.setEnabled(false);
        controlsAutoHide = true;

        videoView.stopPlayback();
        videoView.setVideoPath(currentVideo.getPath());
        // The saved position is loaded under the new video's name, as savePosition stores it, and
        // used by the one-time resume in the play handler.
        currentVideo.setPosition(PreferenceHelper.getIntPreference(this, currentVideo.getName()));
        titleText.setText(currentVideo.getTitle());
        videoView.seekTo(100);
        currentPositionText.setText(StringDecoder.decode(255));
        totalTimeText.setText(MediaFormatter.formatDuration(currentVideo.getDuration()));
        scrollPositionText.setText(MediaFormatter.formatDuration(currentVideo.getDuration()));
        resumeFromSaved = false;
    }


    /**
     * Converts the display width from pixels to density-independent units, which the adaptive
     * banner call takes. Example: 1080 px at density 2.75 gives 392.7, truncated to 392 dp. The
     * ads SDK picks the height for the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);


        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

    }


    /**
     * Must run before setListeners, which attaches handlers to the views found here. It also
     * decides the source: a queue and index from the intent extras, or a one-item queue built from
     * an external URI. currentVideo is set in both cases.
     */
    private void initViews() {
        videoHeader = findViewById(R.id.video_header);
        titleText = findViewById(R.id.video_title);
        popUpButton = findViewById(R.id.open_pop_up_video);
        popUpButton.setVisibility(View.INVISIBLE);
        this.context = this;
        this.activity = this;

        Intent intent = getIntent();
        String action = intent.getAction();
        intentExtras = getIntent().getExtras();

        // Two different decoded action strings are compared. The first one, or an already stored
        // externalUri, selects the external branch, and inside it only the second one replaces
        // externalUri with the intent's data.
        if (!StringDecoder.decode(242).equals(action) && externalUri == null) {
            // a normal request: play from the queue passed in the intent
            videoQueue = (ArrayList<MediaItem>) getIntent().getSerializableExtra(StringDecoder.decode(244));
            currentIndex = getIntent().getIntExtra(StringDecoder.decode(245), 0);
            currentVideo = videoQueue.get(currentIndex);
        } else {
            if (StringDecoder.decode(243).equals(action)) {
                externalUri = Uri.parse(intent.getDataString());
            }
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(getApplicationContext(), externalUri);
            // Duration comes from container metadata; it is 0 if the metadata has none.
            String durationText = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int duration = durationText == null ? 0 : Integer.parseInt(durationText);
            // release is declared to throw IOException in recent SDKs, hence the catch; it runs
            // right after the duration is read, so the retriever is not kept.
            try {
                metaRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The item gets the URI string, the duration and a path resolved through the content
            // provider, or the URI string itself when none is found.
            currentVideo = new MediaItem(externalUri.toString(), duration, getPathFromUri(externalUri));
            // The queue holds only this video, so forward and rewind stay on it.
            videoQueue = new ArrayList<>(Collections.singletonList(currentVideo));
            currentIndex = 0;
        }
        scrollPositionText = findViewById(R.id.scroll_position);
        currentPositionText = findViewById(R.id.current_position);
        totalTimeText = findViewById(R.id.total_time);
        totalTimeText.setText(MediaFormatter.formatDuration(currentVideo.getDuration()));

        videoView = findViewById(R.id.videoView);
        playPauseButton = findViewById(R.id.play_button);

        leftSeekBar = findViewById(R.id.left_press);
        rightSeekBar = findViewById(R.id.right_press);
        portraitButton = findViewById(R.id.switch_to_portrait);
        landscapeButton = findViewById(R.id.switch_to_landscape);
        volumeText = findViewById(R.id.textvolume);
        brightnessText = findViewById(R.id.textbrightness);

        pauseButton = findViewById(R.id.pause_btn);
        playButton = findViewById(R.id.play_btn);
        playButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        musicControls = findViewById(R.id.music_controls);
        musicControls.setVisibility(View.GONE);
        forwardButton = findViewById(R.id.forward_btn);
        rewindButton = findViewById(R.id.rewind_btn);
        videoSeekBar = findViewById(R.id.video_seekbar);
        lockButton = findViewById(R.id.lock);
        lockedButton = findViewById(R.id.locked);
        lockLayout = findViewById(R.id.laylock);
        // controlsLayout and musicControls are bound to the same view, so showing or hiding either
        // name affects both.
        controlsLayout = findViewById(R.id.music_controls);
        videoView.setVideoPath(currentVideo.getPath());
        currentVideo.setDuration(videoView.getDuration());
        titleText.setText(currentVideo.getTitle());

        brightnessSeekBar = findViewById(R.id.brightness_seekbar);
        volumeSeekBar = findViewById(R.id.volume_seekbar);
        contentResolver = getContentResolver();
        // Overlay widgets start hidden; gestures, taps and the play handler reveal them.
        brightnessSeekBar.setVisibility(View.GONE);
        volumeSeekBar.setVisibility(View.GONE);
        volumeText.setVisibility(View.GONE);
        brightnessText.setVisibility(View.GONE);
        landscapeButton.setVisibility(View.VISIBLE);
        portraitButton.setVisibility(View.GONE);
        lockButton.setVisibility(View.GONE);
        videoSeekBar.setVisibility(View.GONE);
        // Hardware volume keys adjust the music stream while this activity is in front, the same
        // stream the vertical gestures change.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        sizeScreenButton = findViewById(R.id.size_screen);
        sizeScreenBackButton = findViewById(R.id.size_screenback);
        screenSizesText = findViewById(R.id.screen_sizes);
        sizeScreenButton.setVisibility(View.VISIBLE);
        screenSizesText.setVisibility(View.GONE);
        sizeScreenBackButton.setVisibility(View.GONE);
        hundredScreenSizeButton = findViewById(R.id.hundred_screensize);
        hundredScreenSizeButton.setVisibility(View.GONE);
        adsLayout = findViewById(R.id.adsLayout);
        fabMenu = findViewById(R.id.fabs_menu);

        equalizerFab = findViewById(R.id.fabEqulizer);
        tvFab = findViewById(R.id.fabTVView);
        muteFab = findViewById(R.id.fabMute);
        screenshotFab = findViewById(R.id.fabScreenShot);
        previewImage = findViewById(R.id.image_sbpreview);

    }

    /**
     * Builds a request, sizes the AdView with the adaptive size, then loads. The ads SDK requires
     * the size to be set before loadAd, hence this order. The test device id is a decoded string.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Optionally populate the ad request builder.
        adRequestBuilder.addTestDevice(StringDecoder.decode(273));

        AdRequest adRequest = adRequestBuilder.build();

        AdSize adSize = getAdSize();
        // Set the ad size for the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad.
        adView.loadAd(adRequest);
    }

    /**
     * Attaches the handlers for every control, the seek bars and the player, and configures the
     * volume and brightness bars. audioManager must already be set, as onCreate does before
     * calling here. landscapeButton.performClick runs once here to request landscape before the
     * video is prepared.
     */
    private void setListeners() {
        popUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // First auto-hide of the controls, 3 s after setup.
        hideHandler.postDelayed(hideControlsTask, 3000);

        fabMenu.setMenuListener(new FABsMenuListener() {
            @Override
            public void onMenuClicked(FABsMenu fabsMenu) {
                super.onMenuClicked(fabsMenu);
            }

            @Override
            public void onMenuExpanded(FABsMenu fabsMenu) {
                super.onMenuExpanded(fabsMenu);
            }

            @Override
            public void onMenuCollapsed(FABsMenu fabsMenu) {
                super.onMenuCollapsed(fabsMenu);
            }
        });
        // Mutes only this player by setting its left and right gains to 0, leaving the stream
        // volume and the volume bar unchanged. mediaPlayer is the one captured in onPrepared.
        muteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (muted) {
                    mediaPlayer.setVolume(1f, 1f);
                    muteFab.setTitle(StringDecoder.decode(231));
                    muted = false;
                } else {
                    mediaPlayer.setVolume(0f, 0f);
                    muteFab.setTitle(StringDecoder.decode(232));
                    muted = true;
                }
            }
        });
        equalizerFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ExtrasDialog(VideoViewActivity.this).show();
            }
        });
        // On Android M and later, showing a window over other apps needs the overlay permission.
        // Without it, playback pauses and PermissionActivity opens; with it, FloatingViewService
        // starts. Earlier versions start the service directly. In every case this activity then
        // closes through onBackPressed.
        tvFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(VideoViewActivity.this)) {
                        videoView.pause();
                        Intent intent = new Intent(getApplicationContext(), PermissionActivity.class);
                        startActivity(intent);

                    } else {
                        startService(new Intent(VideoViewActivity.this, FloatingViewService.class));
                    }
                } else {
                    startService(new Intent(VideoViewActivity.this, FloatingViewService.class));
                }
                onBackPressed();
            }
        });
        // Starts a capture. The projection manager is fetched, the system consent screen is
        // launched and answered in onActivityResult, and the overlay is hidden, so the controls
        // are absent from the frame taken later.
        screenshotFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    projectionManager = (MediaProjectionManager) getSystemService(StringDecoder.decode(233));
                }
                requestScreenCapture();

                // A background thread with its own looper hosts projectionHandler, so virtual
                // display and image callbacks run off the UI thread. The handler exists only after
                // this thread has run; the first tap starts it and later taps reuse it.
                if (projectionHandler == null) new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();

                        projectionHandler = new Handler();
                        Looper.loop();
                    }
                }.start();
                controlsLayout.setVisibility(View.INVISIBLE);
                videoHeader.setVisibility(View.INVISIBLE);
                fabMenu.setVisibility(View.INVISIBLE);
                previewImage.setVisibility(View.INVISIBLE);
            }
        });
        // Enters lock mode. locked stops taps from showing controls, controlsAutoHide false makes
        // seekBy ignore horizontal drags, and the overlay is hidden with its controls disabled.
        // Vertical drags still reach adjustBrightness and adjustVolume, as onScroll does not check
        // locked. Only lockButton, made visible here, leaves this mode.
        lockedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlsAutoHide = false;

                locked = true;

                // do all neccessary to lock the screen
                controlsLayout.setVisibility(View.GONE);
                videoHeader.setVisibility(View.GONE);
                fabMenu.setVisibility(View.GONE);
                previewImage.setVisibility(View.GONE);
                lockButton.setVisibility(View.VISIBLE);
                lockLayout.setEnabled(false);
                sizeScreenBackButton.setEnabled(false);
                hundredScreenSizeButton.setEnabled(false);
                screenSizesText.setEnabled(false);
                leftSeekBar.setEnabled(false);
                rightSeekBar.setEnabled(false);
                volumeSeekBar.setEnabled(false);
                brightnessSeekBar.setEnabled(false);
                videoSeekBar.setEnabled(false);
                rewindButton.setEnabled(false);
                playButton.setEnabled(false);
                forwardButton.setEnabled(false);
                lockedButton.setTag(StringDecoder.decode(234));
                controlsLayout.setEnabled(false);

            }
        });

        // The three size buttons form a cycle: sizeScreenButton gives a small box,
        // sizeScreenBackButton the full display, and hundredScreenSizeButton a wide box; each
        // shows the button for the next step. This step sets the width to 1000 dp (2000 px at
        // density 2) with 150 px side margins and keeps the current height.
        hundredScreenSizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                screenSizesText.setVisibility(View.VISIBLE);
                screenSizesText.setText(StringDecoder.decode(235));
                screenSizesText.setVisibility(View.GONE);
                sizeScreenBackButton.setVisibility(View.GONE);
                hundredScreenSizeButton.setVisibility(View.GONE);
                if (sizeScreenButton.getVisibility() == View.GONE)
                    sizeScreenButton.setVisibility(View.VISIBLE);

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                RelativeLayout.LayoutParams videoViewParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                videoViewParams.width = (int) (1000 * dm.density);
                videoViewParams.leftMargin = 150;
                videoViewParams.rightMargin = 150;
                videoViewParams.topMargin = 0;
                videoViewParams.bottomMargin = 0;
                videoView.setLayoutParams(videoViewParams);
            }
        });
        // Fills the display: width and height become the default display's pixel size with zero
        // margins, and hundredScreenSizeButton is offered next.
        sizeScreenBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                screenSizesText.setVisibility(View.VISIBLE);
                screenSizesText.setText(StringDecoder.decode(215));
                screenSizesText.setVisibility(View.GONE);
                sizeScreenBackButton.setVisibility(View.GONE);
                sizeScreenButton.setVisibility(View.GONE);
                hundredScreenSizeButton.setVisibility(View.VISIBLE);

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                RelativeLayout.LayoutParams videoViewParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                videoViewParams.width = dm.widthPixels;
                videoViewParams.height = dm.heightPixels;
                videoViewParams.leftMargin = 0;
                videoViewParams.rightMargin = 0;
                videoViewParams.topMargin = 0;
                videoViewParams.bottomMargin = 0;
                videoView.setLayoutParams(videoViewParams);
            }
        });
        // Shrinks the view to 400 × 300 dp with 150 px margins on every side; at density 2 that is
        // 800 × 600 px. The margins are raw pixels and do not scale with density.
        sizeScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                screenSizesText.setVisibility(View.VISIBLE);
                screenSizesText.setText(StringDecoder.decode(216));
                screenSizesText.setVisibility(View.GONE);
                sizeScreenBackButton.setVisibility(View.VISIBLE);
                sizeScreenButton.setVisibility(View.GONE);
                hundredScreenSizeButton.setVisibility(View.GONE);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                RelativeLayout.LayoutParams videoViewParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
                videoViewParams.width = (int) (400 * dm.density);
                videoViewParams.height = (int) (300 * dm.density);
                videoViewParams.leftMargin = 150;
                videoViewParams.rightMargin = 150;
                videoViewParams.topMargin = 150;
                videoViewParams.bottomMargin = 150;
                videoView.setLayoutParams(videoViewParams);
            }
        });
        // Leaves lock mode by re-enabling what lockedButton disabled and showing the overlay
        // again. Play or pause is shown according to whether the view is playing at this moment.
        // controlsVisible keeps its old value.
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlsAutoHide = true;
                lockLayout.setEnabled(true);
                lockButton.setVisibility(View.GONE);
                leftSeekBar.setEnabled(true);
                rightSeekBar.setEnabled(true);
                volumeSeekBar.setEnabled(true);
                brightnessSeekBar.setEnabled(true);
                controlsLayout.setEnabled(true);
                videoSeekBar.setEnabled(true);
                rewindButton.setEnabled(true);
                playButton.setEnabled(true);
                forwardButton.setEnabled(true);
                locked = false;
                lockButton.setTag(StringDecoder.decode(217));
                videoSeekBar.setVisibility(View.VISIBLE);
                rewindButton.setVisibility(View.VISIBLE);
                forwardButton.setVisibility(View.VISIBLE);
                controlsLayout.setVisibility(View.VISIBLE);
                videoHeader.setVisibility(View.VISIBLE);
                fabMenu.setVisibility(View.VISIBLE);
                if (videoView.isPlaying()) {
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.INVISIBLE);
                } else {
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // Pauses and keeps the controls on screen by cancelling the pending auto-hide, then shows
        // the ad area. Each pause runs initAds, which creates and adds a new AdView and requests a
        // banner.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                musicControls.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                hideHandler.removeCallbacks(hideControlsTask);
                videoView.pause();
                initAds();
                adsLayout.setVisibility(View.VISIBLE);
            }
        });
        // Resumes the view, hides the ad area and schedules the controls to hide after 1 s; the
        // progress updater is not posted here.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.INVISIBLE);
                playPauseButton.setVisibility(View.GONE);
                hideHandler.postDelayed(hideControlsTask, 1000);
                adsLayout.setVisibility(View.GONE);

                videoView.start();
            }
        });
        // Advances with wrap-around: in a 3-item queue, index 2 goes back to 0. reloadVideo then
        // loads and starts the entry, and loadVideo turns controlsAutoHide back on.
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlsAutoHide = false;
                if (currentIndex + 1 == videoQueue.size()) {
                    currentIndex = 0;
                } else {
                    currentIndex++;
                }
                VideoListActivity.selectedIndex = currentIndex;
                reloadVideo();
            }
        });

        // Steps back with wrap-around by first turning 0 into the queue size: in a 3-item queue, 0
        // becomes 3 and then 2. A one-item queue always lands on 0 again.
        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controlsAutoHide = false;
                currentIndex = currentIndex == 0 ? videoQueue.size() : currentIndex;
                currentIndex--;
                VideoListActivity.selectedIndex = currentIndex;
                reloadVideo();
            }
        });

        // Only user drags seek. The updater's setProgress calls arrive with fromUser false and
        // only refresh seekProgress. External sources get no frame preview, but the preview image
        // is still made visible.
        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (videoView != null && fromUser) {
                    seekTarget = progress;
                    videoView.seekTo(seekTarget);
                    String action = getIntent().getAction();
                    intentExtras = getIntent().getExtras();
                    if (!StringDecoder.decode(220).equals(action) && externalUri == null) {
                        updateSeekPreview(seekTarget);
                    }
                    previewImage.setVisibility(View.VISIBLE);

                }

                if (seekBar == videoSeekBar) {
                    seekProgress = videoSeekBar.getProgress();


                }
            }

            // At the start of a drag the preview shows the frame at the last seekTarget; for an
            // external source a decoded toast appears instead.
            public void onStartTrackingTouch(final SeekBar seekBar) {
                String action = getIntent().getAction();
                intentExtras = getIntent().getExtras();
                if (!StringDecoder.decode(218).equals(action) && externalUri == null) {
                    updateSeekPreview(seekTarget);
                } else {
                    Toast.makeText(context, StringDecoder.decode(219), Toast.LENGTH_SHORT).show();

                }


            }

            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {

                currentVideo.setPosition(0);
                PreferenceHelper.savePosition(VideoViewActivity.this, currentVideo);
                if (currentIndex + 1 == videoQueue.size()) {
                    // we have reached the end of the queue
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    playPauseButton.setVisibility(View.VISIBLE);
                    hideHandler.post(hideControlsTask);
                } else {
                    // seek to the next video in queue
                    forwardButton.performClick();
                }
            }
        });
        // Keeps the display awake while the video view is shown.
        videoView.setKeepScreenOn(true);
        portraitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                landscapeButton.setVisibility(View.VISIBLE);
                portraitButton.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        });

        landscapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                landscapeButton.setVisibility(View.GONE);
                portraitButton.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        });
        // Runs the landscape handler once during setup, so the activity first requests sensor
        // landscape and shows portraitButton; onPrepared later sets the orientation from the
        // video's shape.
        landscapeButton.performClick();

        // Brightness is shown on a 0 to 100 scale, matching the ×100 in adjustBrightness; volume
        // uses the stream's own step count as its maximum.
        brightnessSeekBar.setMax(100);

        rightSeekBar.setMax(100);

        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        // define current progresses
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Every progress change, whether from a drag or from adjustVolume's setProgress, sets the
        // music stream to that step with flags 0, so no system volume UI appears. It then shows
        // the step as a percent of maxVolume. Example: step 7 of 15 gives 700 / 15 = 46 with
        // integer division; step 0 shows 0.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                     @Override
                                                     public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                                                         audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
                                                         int value = i;
                                                         if (i > 0) {
                                                             value = (i * 100 / maxVolume);
                                                         }
                                                         volumeText.setText(String.valueOf(value));
                                                     }

                                                     @Override
                                                     public void onStartTrackingTouch(SeekBar seekBar) {
                                                     }

                                                     @Override
                                                     public void onStopTrackingTouch(SeekBar seekBar) {
                                                     }
                                                 }
        );

        volumeSeekBar.setKeyProgressIncrement(1);
        brightnessSeekBar.setKeyProgressIncrement(1);

        // Reads a system setting named by a decoded string; the value is not kept, and a missing
        // setting is only logged.
        try {
            Settings.System.getInt(contentResolver, StringDecoder.decode(246));
        } catch (Settings.SettingNotFoundException e) {
            Log.e(StringDecoder.decode(247), StringDecoder.decode(248));
            e.printStackTrace();
        }

        videoView.requestFocus();
        controlsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Toggles between stopping and starting. Starting sets the seek bar range from the item's
        // duration, switches the window to fullscreen and starts the view. It then makes one seek:
        // to an int from the intent extras, or the one-time resume to the saved position.
        // Afterwards the progress updater is posted and the controls and header are shown.
        // onCreate clicks this once to begin playback.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                    videoView.setZOrderOnTop(true);
                } else {

                    videoSeekBar.setMax(currentVideo.getDuration());
                    playPauseButton.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    playButton.setVisibility(View.INVISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    videoSeekBar.setVisibility(View.VISIBLE);
                    videoView.setZOrderOnTop(false);
                    videoView.start();
                    // The extra is checked on the intent, read from intentExtras, and then an
                    // extra is removed from the intent; each of the three steps uses its own
                    // decoded key.
                    if (getIntent().hasExtra(StringDecoder.decode(221))) {
                        videoView.seekTo(intentExtras.getInt(StringDecoder.decode(222)));
                        getIntent().removeExtra(StringDecoder.decode(223));
                    } else {
                        // resume once from the saved position
                        if (currentVideo.getPosition() > 0 && !resumeFromSaved) {

                            videoView.seekTo(currentVideo.getPosition());
                            resumeFromSaved = true;
                        }

                    }
                    videoSeekBar.setProgress(videoView.getCurrentPosition());
                    progressHandler.postDelayed(progressTask, 10);
                    musicControls.setVisibility(View.VISIBLE);
                    videoHeader.setVisibility(View.VISIBLE);
                    // initialSeekDone is static, so this branch runs only on the first start in
                    // the process.
                    if (initialSeekDone == 0) {
                        videoSeekBar.setMax(currentVideo.getDuration());
                        initialSeekDone = 1;
                    }


                }
            }
        });
        // Runs when the view's player is ready. Besides setting the orientation and keeping the
        // player, it rebuilds the audio-track list for the track dialog. A wider-than-tall video
        // gets sensor landscape, so 1920×1080 is landscape; a square or tall one gets fixed
        // portrait.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // setting screen orientation as per video size
                if (mediaPlayer.getVideoWidth() > mediaPlayer.getVideoHeight())
                    VideoViewActivity.this.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                else
                    VideoViewActivity.this.setRequestedOrientation(
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


                // keep the prepared player for volume and track changes
                VideoViewActivity.this.mediaPlayer = mediaPlayer;

                // A transparent background keeps any background drawn by the view from covering
                // the video surface.
                videoView.setBackgroundColor(Color.TRANSPARENT);


                // The lists are rebuilt on each prepare, so a new video's tracks replace the old
                // ones and selectedTrack is -1 until an audio track is found.
                trackLanguages = new ArrayList<String>();
                trackIndices = new ArrayList<Integer>();
                selectedTrack = -1;
                findViewById(R.id.ic_audio_tracks).setVisibility(View.VISIBLE);


                // Indices i are positions in getTrackInfo's array, the numbering selectTrack
                // expects. Each audio track adds a numbered entry, and a track with a usable
                // language tag first adds an entry named in its own language. Example: infos
                // [video, audio "fr"] give entries ["français", decoded prefix + "1"] with indices
                // [1, 1].
                MediaPlayer.TrackInfo[] trackInfos = mediaPlayer.getTrackInfo();
                for (int i = 0; i < trackInfos.length; ++i) {
                    MediaPlayer.TrackInfo trackInfo = trackInfos[i];
                    if (trackInfo.getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                        String language = trackInfo.getLanguage();
                        // a track with a defined language is also listed by its display language
                        if (!language.equals(StringDecoder.decode(224)) && !language.isEmpty()) {
                            Locale locale = new Locale(language);
                            String displayLanguage = locale.getDisplayLanguage(locale);
                            trackLanguages.add(displayLanguage);
                            trackIndices.add(i);
                            Log.d(StringDecoder.decode(226), i + StringDecoder.decode(225) + displayLanguage);
                        }
                        String trackName = StringDecoder.decode(227) + i;
                        trackLanguages.add(trackName);
                        trackIndices.add(i);
                        Log.d(StringDecoder.decode(229), i + StringDecoder.decode(228) + trackName);
                    }
                }
                // The first audio track is marked as selected in the dialog; -1 remains when there
                // is none.
                if (!trackIndices.isEmpty()) {
                    selectedTrack = trackIndices.get(0);
                }

            }

        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The finished video's position is reset to 0 and saved, so reopening it starts
                // from the beginning. The updater is stopped first so it cannot save the end again.
                progressHandler.removeCallbacks(progressTask);
                currentVideo.setPosition(0);
                PreferenceHelper.savePosition(VideoViewActivity.this, currentVideo);
                // A next item exists while currentIndex ≤ size − 2. In a 3-item queue, index 1
                // moves to 2, but index 2 takes the else branch, which shows the interstitial if
                // one is ready and closes the activity.
                if (currentIndex <= videoQueue.size() - 2) {
                    currentIndex++;
                    reloadVideo();
                } else {
                    showInterstitial();

                    Toast.makeText(context, StringDecoder.decode(230), Toast.LENGTH_SHORT).show();
                    if (videoView != null && videoView.isPlaying()) {
                        videoView.stopPlayback();
                    }
                    finish();
                }


            }
        });

    }

    /**
     * Launches the system consent screen for screen capture with request code 100, which
     * onActivityResult matches. projectionManager must already be set, as the screenshot button
     * does first.
     */
    @SuppressLint("NewApi")
    private void requestScreenCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            startActivityForResult(captureIntent, 100);
        }
    }

    /**
     * Posts the stop to projectionHandler, so it runs on the same background thread that receives
     * image callbacks. projectionHandler must already exist; the screenshot button's thread
     * creates it.
     */
    private void stopProjection() {
        projectionHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mediaProjection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mediaProjection.stop();
                }
            }
        });
    }

    /**
     * The query passes null for projection, selection and sort order, so every column of the
     * matching rows comes back; a returned cursor is closed before the path is returned.
     */
    public String getPathFromUri(Uri contentUri) {
        Cursor cursor = getApplicationContext().getContentResolver().query(contentUri, null, null, null, null);
        // The path is read from the first row of the query result for the decoded column. Without
        // a row or that column (a file URI, say) the URI itself is played.
        String path = contentUri.toString();
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex(StringDecoder.decode(272));
            if (columnIndex >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Starts the ads SDK, whose completion callback does nothing, then creates an AdView for the
     * Banner string resource, adds it to the ad container and requests a banner. Each call adds
     * one more AdView to the container.
     */
    public void initAds() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainer = findViewById(R.id.ad_view_container);


        // Create the AdMobView and add it to the view hierarchy.
        adView = new AdView(this);

        adView.setAdUnitId(getString(R.string.Banner));
        adContainer.addView(adView);


        // Load the banner ad.
        loadBanner();

    }

    /**
     * percentV is the drag's fraction of the screen height, positive for an upward drag; doubling
     * it means half a screen spans the full range. Example: 150 px up on a 1500 px screen gives
     * 0.1, doubled to 0.2. That adds 0.2 to brightness, or 20% of maxVolume steps to the volume.
     */
    public void adjustByGesture(float percentV, int side) {
        // side 1 changes the brightness, any other side the volume
        percentV *= 2;
        if (side == 1) {
            adjustBrightness(percentV);
        } else {
            adjustVolume(percentV);
        }
    }

    /**
     * Moves the preview image to the seek thumb's centre, taken in the seek bar's own coordinates,
     * then decodes the key frame nearest seekTarget. seekTarget is in ms and getFrameAtTime takes
     * µs, hence ×1000: 5000 ms becomes 5,000,000 µs. A new retriever opens the file on the UI
     * thread for every call, and a null frame clears the image.
     */
    public void updateSeekPreview(int seekTarget) {


        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        int position = videoSeekBar.getThumb().getBounds().centerX();
        previewImage.setX(position);

        mediaMetadataRetriever.setDataSource(currentVideo.getPath());
        Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(seekTarget * 1000);
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        previewImage.setImageBitmap(bitmap);


    }

    /**
     * Jumps 700 ms forward (true) or back (false), only if the view allows that direction and
     * controlsAutoHide is on, which it is not in lock mode. While seeking, the music stream is
     * muted and the position text shows. HideScrollTask, re-posted 1 s after each seek, undoes
     * both once a full second passes without a seek. onScroll calls this on each qualifying scroll
     * event, so a long drag seeks repeatedly.
     */
    public void seekBy(boolean direction) {
        if ((direction && videoView.canSeekForward()) || (!direction && videoView.canSeekBackward())) {
            if (controlsAutoHide) {

                if (controlsLayout.getVisibility() == View.GONE) {
                    controlsLayout.setVisibility(View.VISIBLE);
                }

                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                videoView.removeCallbacks(hideScrollTask);
                if (scrollPositionText.getVisibility() == View.GONE) {
                    scrollPositionText.setVisibility(View.VISIBLE);
                }
                videoView.postDelayed(hideScrollTask, 1000);
                if (direction) {
                    // gesture is scroll right
                    Log.i(StringDecoder.decode(251), StringDecoder.decode(252));
                    // Example: at 10,000 ms, forward targets 10,700 and back targets 9,300; a
                    // target below 0 or past the end is passed to seekTo unchanged.
                    seekOffset = videoView.getCurrentPosition() + 700;
                    videoView.seekTo(seekOffset);
                } else {
                    // gesture is scroll left
                    Log.i(StringDecoder.decode(253), StringDecoder.decode(254));
                    seekOffset = videoView.getCurrentPosition() - 700;
                    videoView.seekTo(seekOffset);
                }
            }
        }
    }

    /**
     * Uses the interstitial held statically by FolderListActivity. loadAd starts an asynchronous
     * load, so the check right after it only finds an ad loaded earlier; without one, nothing is
     * shown.
     */
    public void showInterstitial() {
        // Load the interstitial ad and show it if it's ready.
        FolderListActivity.interstitialAd.loadAd(new AdRequest.Builder().build());
        if (FolderListActivity.interstitialAd.isLoaded()) {
            FolderListActivity.interstitialAd.show();
        }
    }

    /**
     * Takes the clicked View, as a layout click handler does, and closes the activity through
     * onBackPressed.
     */
    public void backArrowListener(View view) {

        onBackPressed();
    }

    /**
     * Loads currentIndex through loadVideo and starts it as the play handler does, but without the
     * saved-position resume or the intent seek. The progress updater is then posted, and
     * ProgressUpdater drops any duplicate chain; the controls hide after 3 s. Forward, rewind and
     * the completion listener call this after moving currentIndex.
     */
    public void reloadVideo() {

        videoView.stopPlayback();
        loadVideo(currentIndex);
        videoSeekBar.setMax(currentVideo.getDuration());
        videoSeekBar.setMax(currentVideo.getDuration());
        playPauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        videoSeekBar.setVisibility(View.VISIBLE);
        videoView.setZOrderOnTop(false);
        videoView.start();
        seekTarget = videoView.getCurrentPosition();
        videoSeekBar.setProgress(videoView.getCurrentPosition());
        progressHandler.postDelayed(progressTask, 100);
        musicControls.setVisibility(View.VISIBLE);

        hideHandler.postDelayed(hideControlsTask, 3000);

    }

    /**
     * Refreshed on every scroll, so adjustVolume and the volume listener scale by the stream's
     * current maximum.
     */
    public void updateMaxVolume() {
        this.maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Handles the consent result for request 100; other codes and refusals are ignored. With a
     * projection it makes sure the screenshot directory exists and sizes an ImageReader to the
     * display. It then mirrors the screen into the reader's surface through a virtual display and
     * listens for frames on projectionHandler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            }
            if (mediaProjection != null) {

                // Each shot's path is this directory string followed directly by a time stamp.
                screenshotDir = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode(265);
                File screenshotsDir = new File(screenshotDir);

                // Make a directory for screenshots if it doesn't exist yet
                if (!screenshotsDir.exists()) {
                    // If the directory cannot be created, no virtual display is set up and no
                    // screenshot is taken.
                    if (!screenshotsDir.mkdirs()) {
                        Log.e(listActivityName, StringDecoder.decode(266));
                        return;
                    }
                }

                int screenDensity = this.getResources().getDisplayMetrics().densityDpi;

                Display display = getWindowManager().getDefaultDisplay();
                Point size = new Point();
                // getSize gives the app's usable display size in pixels. It sizes both the reader
                // and the virtual display, and ScreenshotListener later builds the bitmap from
                // screenWidth and screenHeight.
                display.getSize(size);
                screenWidth = size.x;
                screenHeight = size.y;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    return;
                }

                // Only one reader is kept, so the previous one is closed first. With maxImages 1,
                // each image must be closed before the next can be acquired, which
                // ScreenshotListener's finally block does.
                if (imageReader != null) imageReader.close();
                imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1); // initialize image reader for taking screenshots

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The virtual display renders into the reader's surface, with no callback
                    // object and projectionHandler as the handler, so its work is tied to the
                    // background looper.
                    mediaProjection.createVirtualDisplay(StringDecoder.decode(267),
                            screenWidth, screenHeight, screenDensity,

                            DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                            imageReader.getSurface(), null, projectionHandler);

                }
                imageReader.setOnImageAvailableListener(new ScreenshotListener(), projectionHandler);
            } else {
                Log.e(StringDecoder.decode(268), StringDecoder.decode(269));
                // The projection is otherwise stopped by ScreenshotListener once a frame is taken.
                stopProjection();
            }
        }
    }

    /**
     * Shows a dialog with one radio button per entry of trackLanguages and switches the player to
     * the chosen track. While the dialog is open, playback is paused through onPause, and onResume
     * runs when it is dismissed. Without entries, as before onPrepared has run, a decoded toast is
     * shown instead.
     */
    public void enlistAudioTracks(View v) {
        if (trackLanguages != null && trackLanguages.size() > 0) {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.audiotracks_dialog);
            onPause();

            RadioGroup radioGroup = dialog.findViewById(R.id.radio_group);
            // Buttons are appended in list order; onCheckedChanged maps a button's child index
            // back through trackIndices.
            for (int i = 0; i < trackLanguages.size(); ++i) {
                RadioButton button = new RadioButton(this);
                RadioGroup.LayoutParams llp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                llp.setMargins(0, 10, 0, 0);
                button.setLayoutParams(llp);
                button.setText(trackLanguages.get(i));
                button.setTextColor(getResources().getColor(R.color.menutop_button));
                //check for selected track
                if (trackIndices.get(i) == selectedTrack) {
                    button.setChecked(true);
                    button.setButtonDrawable(R.drawable.ic_radio_button_checked);
                } else {
                    button.setButtonDrawable(R.drawable.ic_radio_button_unchecked);
                }
                radioGroup.addView(button);

            }

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The chosen button's child index gives its entry; the player switches with
                    // selectTrack, and the dialog closes, which triggers onResume.
                    RadioButton radioButton = group.findViewById(checkedId);
                        int index = radioGroup.indexOfChild(radioButton);
                        selectedTrack = trackIndices.get(index);
                        radioButton.setButtonDrawable(R.drawable.ic_radio_button_checked);
                        mediaPlayer.selectTrack(selectedTrack);
                        dialog.dismiss();
                    }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onResume();
                }
            });

            dialog.show();
        } else {
            Toast.makeText(this, StringDecoder.decode(264), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on projectionHandler's thread each time the virtual display delivers a frame. It asks
     * for the projection to stop, plays a camera sound, and turns the latest image into a PNG in
     * screenshotDir for the media scanner. The finally block closes the file, recycles the bitmap
     * and closes the image, so the one-slot reader can accept another.
     */
    private class ScreenshotListener implements ImageReader.OnImageAvailableListener {

        @Override
        public void onImageAvailable(ImageReader reader) {
            FileOutputStream fos = null;
            Bitmap bitmap = null;
            Image image = null;
            stopProjection();
            try {
                // This thread has a looper, which lets a toast be shown from it.
                if (capturingScreen) {
                    Toast.makeText(getApplicationContext(), getString(R.string.capture), Toast.LENGTH_LONG).show();
                    stopProjection();
                }

                MediaPlayer mp = MediaPlayer.create(VideoViewActivity.this, R.raw.camera_sound);
                mp.start();
                image = imageReader.acquireLatestImage();

                if (image != null) {
                    capturingScreen = true;
                    stopProjection();
                    Image.Plane[] planes = image.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Rows may be wider than the image, and rowPadding is the extra bytes per row.
                    // Example: width 1080, pixelStride 4 and rowStride 4352 give 4352 − 4320 = 32
                    // bytes. The bitmap is then 1080 + 8 = 1088 pixels wide, so its size matches
                    // the buffer for copyPixelsFromBuffer; the last 8 columns hold padding.
                    int rowPadding = rowStride - pixelStride * screenWidth;

                    // create bitmap
                    bitmap = Bitmap.createBitmap(screenWidth + rowPadding / pixelStride, screenHeight, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);
                    String strDate = timeFormat.format(new Date());
                    fos = new FileOutputStream(screenshotDir + strDate);
                    // PNG is lossless, so the quality argument 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    scanMediaFile(screenshotDir + strDate);
                    stopProjection();
                    mp.release();

                    screenshotCount++;
                    Log.e(listActivityName, StringDecoder.decode(238) + screenshotCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }

                if (bitmap != null) {
                    bitmap.recycle();
                }

                if (image != null) {
                    image.close();
                }


            }
        }
    }

    /**
     * Also stops the player if it is still playing; the tv button calls this to close the activity
     * after starting the floating player.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }

        finish();
    }

    /**
     * Sets up in a fixed order: the layout, stopping the floating player if its view exists, and
     * the call-state listener. audioManager is then set before initViews and setListeners, because
     * setListeners reads stream volumes from it. The final performClick starts playback at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both timestamps start at creation time, so neither horizontal seeking nor vertical
        // adjusting can start during the first second.
        lastScrollTime = Long.valueOf(System.currentTimeMillis());
        lastSeekTime = lastScrollTime;

        // set the desired layout

        setContentView(R.layout.activity_video_view);
        if (FloatingViewService.floatingView != null) {
            stopService(new Intent(VideoViewActivity.this, FloatingViewService.class));

        }


        // Ringing pauses the video, shows the play controls and disables the navigation buttons.
        // Idle enables them again but does not resume, and off-hook only shows a decoded toast.
        // Registration happens only on Android M and later, and onDestroy unregisters it.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {

                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    // phone ringing
                    if (videoView != null) {
                        videoView.pause();
                        playPauseButton.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.INVISIBLE);
                        forwardButton.setEnabled(false);
                        rewindButton.setEnabled(false);
                        playButton.setEnabled(false);
                        playPauseButton.setEnabled(false);
                        videoView.setEnabled(false);
                        Toast.makeText(context, StringDecoder.decode(213), Toast.LENGTH_SHORT).show();
                    }
                }

                if (state == TelephonyManager.CALL_STATE_IDLE) {
                    // phone idle
                    if (videoView != null) {

                        playButton.setEnabled(true);
                        playPauseButton.setEnabled(true);
                        forwardButton.setEnabled(true);
                        rewindButton.setEnabled(true);
                    }
                }
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    // phone offhook
                    Toast.makeText(context, StringDecoder.decode(214), Toast.LENGTH_SHORT).show();
                }

                super.onCallStateChanged(state, incomingNumber);
            }

        };

        TelephonyManager mgr = (TelephonyManager) getSystemService(StringDecoder.decode(240));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mgr != null) {
                mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }


        // A blank item keeps currentVideo non-null until initViews replaces it.
        currentVideo = new MediaItem();
        audioManager = (AudioManager) getSystemService(StringDecoder.decode(241));

        initViews();
        setListeners();
        playPauseButton.performClick();


    }

    PhoneStateListener phoneStateListener;
    /**
     * Set to 1 by the first onPause and never cleared, so every later onResume outside the
     * launchedFromList case seeks back to the paused position.
     */
    int wasPaused;
    /**
     * Also hides the controls: a playing video is paused, and an already paused one shows
     * playPauseButton instead. enlistAudioTracks calls this directly while its dialog is open.
     */
    @Override
    protected void onPause() {
        super.onPause();
        wasPaused = 1;
        // Where playback stopped, for onResume. The updater is stopped until then.
        seekTarget = videoView.getCurrentPosition();
        progressHandler.removeCallbacks(progressTask);
        if (videoView.isPlaying()) {
            controlsLayout.setVisibility(View.GONE);
            videoView.pause();

        } else {
            controlsLayout.setVisibility(View.GONE);
            playPauseButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ProgressUpdater removes any pending copy of itself, so repeated resumes still leave a
        // single update chain.
        progressHandler.postDelayed(progressTask, 100);
        // launchedFromList 1 is consumed here and moved to 2. In that case the pause restore below is
        // skipped.
        if (VideoListActivity.launchedFromList == 1) {
            VideoListActivity.launchedFromList = 2;
        } else {
            // After a pause, the view returns to where playback stopped and is left paused with
            // the play controls showing.
            if (wasPaused == 1) {
                // VideoView is instaciated at this point
                videoView.seekTo(seekTarget);
                // As in the seek bar listener, an external URI gets no frame preview.
                if (externalUri == null) updateSeekPreview(seekTarget);
                pauseButton.setVisibility(View.INVISIBLE);
                playPauseButton .setVisibility(View.VISIBLE);
                controlsLayout.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);

            }

        }

    }

    /**
     * Unregisters the call-state listener with LISTEN_NONE, so it no longer receives state changes
     * once this activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TelephonyManager mgr = (TelephonyManager) getSystemService(StringDecoder.decode(240));
        if (mgr != null) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Hides the overlay and preview, marks controlsVisible false and puts the window in
     * fullscreen. Removing its own pending posts keeps an earlier scheduled hide from firing again
     * after this one.
     */
    class HideControlsTask implements Runnable {
        /**
         * Removes controlsLayout from the view
         */
        public void run() {
            controlsVisible = false;
            controlsLayout.setVisibility(View.GONE);
            videoHeader.setVisibility(View.GONE);
            fabMenu.setVisibility(View.GONE);
            previewImage.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hideHandler.removeCallbacks(hideControlsTask);
        }
    }

    /**
     * Reschedules itself every 100 ms on the main thread, where progressHandler was created. It
     * first removes any other pending post of progressTask, so however many places posted it, one
     * chain survives. While the position is above 0, it syncs the seek bar and saves the position
     * through PreferenceHelper for loadVideo to read back; the time texts update on every tick.
     */
    class ProgressUpdater implements Runnable {
        /**
         * Updates the seekbar and progress TextViews
         */
        @SuppressLint("NewApi")
        public void run() {
            progressHandler.removeCallbacks(progressTask);
            if (videoView.getCurrentPosition() > 0) {
                videoSeekBar.setMax(videoView.getDuration());
                videoSeekBar.setProgress(videoView.getCurrentPosition());
                currentVideo.setPosition(videoView.getCurrentPosition());
                PreferenceHelper.savePosition(VideoViewActivity.this, currentVideo);
            }
            currentPositionText.setText(MediaFormatter.formatDuration(videoView.getCurrentPosition()));
            scrollPositionText.setText(currentPositionText.getText());
            progressHandler.postDelayed(this, 100);
        }
    }

    /**
     * Receives gestures from gestureDetector, which onTouchEvent feeds with every touch the
     * activity itself receives.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public boolean onDoubleTap(final MotionEvent e) {
            // Hides the overlay on a double tap only when paused and controlsVisible is false, as
            // after the pause button showed the controls without setting that flag.
            if (!videoView.isPlaying() && !controlsVisible) {
                hideHandler.post(hideControlsTask);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // Offsets run from the gesture's start (e1) to the current event (e2) in raw screen
            // pixels, so they grow during a drag: offsetX < 0 means the finger moved right, and
            // offsetY > 0 means it moved up.
            float offsetX = e1.getRawX() - e2.getRawX();
            float offsetY = e1.getRawY() - e2.getRawY();
            Long timeAtScroll = Long.valueOf(System.currentTimeMillis());
            updateMaxVolume();
            // The larger offset decides the kind. Horizontal needs more than 20 px and 1 s since
            // the last vertical adjustment; vertical needs more than 60 px and 1 s since the last
            // seek.
            if (Math.abs(offsetX) > Math.abs(offsetY)) {
                // scrolling sideways
                if (Math.abs(offsetX) > 20 && timeAtScroll >= lastScrollTime + 1000) {
                    lastSeekTime = timeAtScroll;
                    seekBy(offsetX < 0);
                }
            } else {
                // scrolling vertically
                if (Math.abs(offsetY) > 60) {
                    if (timeAtScroll >= lastSeekTime + 1000) {
                        // The start point's x chooses the half: left for brightness (side 1),
                        // right for volume (side 2); a start exactly at the middle does nothing.
                        // Example: 300 px up on a 1500 px screen passes 0.2, which adjustByGesture
                        // doubles to 0.4.
                        if (e1.getX() < 0.5 * getScreenWidth(context)) { // left half: brightness
                            // start of scrolling, mark this time
                            lastScrollTime = timeAtScroll;
                            adjustByGesture(offsetY / getScreenHeight(context), 1);
                        } else if (e1.getX() > 0.5 * getScreenWidth(context)){
                            lastScrollTime = timeAtScroll;
                            adjustByGesture(offsetY / getScreenHeight(context), 2);
                        }
                    }
                }
            }
            return true;
        }


        /**
         * Any pending hide is cancelled first, so this tap alone sets the timing: when unlocked,
         * visible controls hide at once and hidden ones show for 5 s.
         */
        @Override
        public boolean onSingleTapConfirmed(final MotionEvent e) {
            hideHandler.removeCallbacks(hideControlsTask);
            if (!locked) {
                if (controlsVisible) {
                    hideHandler.post(hideControlsTask);
                } else {
                    controlsVisible = true;
                    controlsLayout.setVisibility(View.VISIBLE);
                    videoHeader.setVisibility(View.VISIBLE);
                    fabMenu.setVisibility(View.VISIBLE);
                    hideHandler.postDelayed(hideControlsTask, 5000);
                }
            }


            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * Polls once per second until 1 s has passed since lastSeekTime. It then unmutes the music
     * stream that seekBy muted, hides the scroll position, and hides the controls if the video is
     * playing.
     */
    class HideScrollTask implements Runnable {

        /**
         * Removes scrollPositionText from the view.
         */
        public void run() {
            if (System.currentTimeMillis() >= lastSeekTime + 1000) {
                Log.e(StringDecoder.decode(236), StringDecoder.decode(237));
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                scrollPositionText.setVisibility(View.GONE);
                if (videoView.isPlaying()) {
                    controlsLayout.setVisibility(View.GONE);
                }
                videoView.removeCallbacks(hideScrollTask);
            } else {
                videoView.postDelayed(hideScrollTask, 1000);
            }
        }
    }

    /**
     * Receives touches that no child view consumed, passes each one to gestureDetector and reports
     * it handled. On ACTION_UP the volume and brightness bases are reset, so the next drag
     * re-reads them, and the four volume and brightness widgets are scheduled to hide after 3 s.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {

            initialVolume = -1;
            initialBrightness = -1;
            volumeSeekBar.postDelayed(new Runnable() {
                public void run() {
                    volumeSeekBar.setVisibility(View.GONE);
                }
            }, 3000);
            volumeText.postDelayed(new Runnable() {
                public void run() {
                    volumeText.setVisibility(View.GONE);

                }
            }, 3000);
            brightnessSeekBar.postDelayed(new Runnable() {
                public void run() {
                    brightnessSeekBar.setVisibility(View.GONE);
                }
            }, 3000);
            brightnessText.postDelayed(new Runnable() {
                public void run() {
                    brightnessText.setVisibility(View.GONE);
                }
            }, 3000);
        }
        gestureDetector.onTouchEvent(event);
        return true;

    }


}
