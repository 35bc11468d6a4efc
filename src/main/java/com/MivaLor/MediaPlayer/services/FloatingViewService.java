/*
 * Plays a video in a draggable overlay window above other apps. onCreate calls showFloatingView,
 * which inflates the overlay, adds it through the WindowManager, takes the item from
 * VideoViewActivity.externalUri or from videoQueue at currentIndex, starts playback and wires the
 * play, seek, close, open-full and drag controls. updateProgressTask reposts itself every 100 ms
 * to mirror the position, and CompletionListener rebuilds the overlay for the next queue item. The
 * static floatingView, windowManager and pendingState are shared with onDestroy, so each path that
 * removes the view must leave them consistent.
 */
package com.MivaLor.MediaPlayer.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.text.StringDecoder;

import com.MivaLor.MediaPlayer.ExtrasSetting.PermissionActivity;
import com.MivaLor.MediaPlayer.R;
import com.MivaLor.MediaPlayer.VideoViewActivity;
import com.MivaLor.MediaPlayer.models.MediaItem;
import com.MivaLor.MediaPlayer.utils.MediaFormatter;

import java.io.IOException;

public class FloatingViewService extends Service {

    // Static references for the floating view and window manager
    public static View floatingView;
    /**
     * Static, so the overlay and its manager outlive one service instance and other classes can
     * reach them; floatingView is set to null where the view is removed for good.
     */
    public static WindowManager windowManager;

    // GUI elements
    ImageView playPauseButton;
    VideoView videoView;
    TextView currentTime, totalTime;
    View controlsView;
    SeekBar seekBar;

    // Video playback state
    MediaItem currentVideo;
    /**
     * seekToStart stays 0 until a completion sets it to 1, after which each rebuilt overlay starts
     * at 0 instead of VideoViewActivity.seekProgress; layoutType holds the window type chosen per
     * SDK level.
     */
    int videoIndex, seekToStart, layoutType;
    /**
     * Set to 55 when the full player is opened, telling onDestroy the view is already removed;
     * onDestroy then bumps it to 56.
     */
    public static int pendingState;

    // Hides the controls after a delay
    private Runnable hideControlsTask = new Runnable() {
        public void run() {
            try {
                // The play button and the controls are hidden together, matching how the tap
                // listener shows them.
                if (controlsView.getVisibility() == View.VISIBLE) {
                    playPauseButton.setVisibility(View.GONE);
                    controlsView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // Update playback progress and time display
    private Runnable updateProgressTask = new Runnable() {
        public void run() {
            try {
                // Removing pending copies first keeps a single instance of this task queued.
                videoView.removeCallbacks(updateProgressTask);
                double currentPosition = videoView.getCurrentPosition();

                // The seek bar is only touched once playback reports a positive position, so its
                // max comes from a video that has started.
                if (currentPosition > 0.0) {
                    seekBar.setMax(videoView.getDuration());
                    seekBar.setProgress((int) currentPosition);
                }

                // Convert milliseconds to hours, minutes, seconds
                int totalSeconds = (int) (currentPosition / 1000);
                // Example: 3725000 ms gives 3725 s, so hours 1, minutes 2, seconds 5; with hours
                // at 0 the shorter format is used.
                int hours = totalSeconds / 3600;
                int minutes = (totalSeconds % 3600) / 60;
                int seconds = totalSeconds % 60;

                String formattedTime;
                if (hours > 0) {
                    formattedTime = String.format(StringDecoder.decode(140), hours, minutes, seconds);
                } else {
                    formattedTime = String.format(StringDecoder.decode(141), minutes, seconds);
                }

                currentTime.setText(formattedTime);
                // The total label shows the video's length.
                totalTime.setText(MediaFormatter.formatDuration(videoView.getDuration()));
                // Reposts itself every 100 ms; an exception skips the repost and stops the
                // updates.
                videoView.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // Gesture detector for single tap
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureListener();
    /**
     * Single taps reach GestureListener through the touch handler on root_container, which feeds
     * every event here.
     */
    GestureDetector gestureDetector = new GestureDetector(gestureListener);

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    // Check if the floating view is currently missing
    private boolean isFloatingViewMissing() {
        // Used only by the tap check in the touch handler.
        return floatingView == null;
    }

    // Handle single tap to show/hide controls
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public boolean onSingleTapConfirmed(MotionEvent e) {
            controlsView.removeCallbacks(hideControlsTask);
            // isVisible is true when the controls are hidden, so a tap flips them: hidden becomes
            // visible and visible becomes gone.
            boolean isVisible = controlsView.getVisibility() == View.GONE;
            int visibility = isVisible ? View.VISIBLE : View.GONE;

            controlsView.setVisibility(visibility);
            playPauseButton.setVisibility(visibility);

            // Auto-hide after 5 seconds
            controlsView.postDelayed(hideControlsTask, 5000);
            return super.onSingleTapConfirmed(e);
        }
    }

    // Handle completion of video playback
    class CompletionListener implements MediaPlayer.OnCompletionListener {
        public void onCompletion(MediaPlayer player) {
            // True while another item follows; with 5 items, index 3 advances to 4, while index 4
            // ends playback.
            if (VideoViewActivity.currentIndex <= VideoViewActivity.videoQueue.size() - 2) {
                if (floatingView != null) {
                    // The old overlay is removed before showFloatingView adds a freshly inflated
                    // one, so only one stays on screen.
                    windowManager.removeView(floatingView);
                }
                // Move to next video in the queue
                videoIndex = VideoViewActivity.currentIndex++;
                // Makes the next video start from 0 rather than the saved seek position.
                seekToStart = 1;
                showFloatingView(); // Show floating view for next video
                Toast.makeText(getApplicationContext(), StringDecoder.decode(142), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), StringDecoder.decode(143), Toast.LENGTH_SHORT).show();
                stopSelf();
                windowManager.removeView(floatingView);
                // Removed here, so onDestroy has no view left to remove.
                floatingView = null;
            }
        }
    }

    // Show the floating video view
    public void showFloatingView() {
        // A blank item, replaced below by the URI-built or queue item.
        currentVideo = new MediaItem();

        // Set window type based on Android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // TYPE_APPLICATION_OVERLAY is the overlay type from Android O on; older releases use
            // TYPE_PHONE.
            layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutType = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // Inflate the floating layout
        floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);

        // NOT_FOCUSABLE leaves key input to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, layoutType,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );

        // The window is anchored to the top with offset 0,0; the drag handler moves it by changing
        // x and y.
        params.gravity = Gravity.TOP;
        params.x = 0;
        params.y = 0;

        // addView shows the overlay at once; every removal elsewhere goes through this same static
        // manager.
        windowManager = (WindowManager) getSystemService(StringDecoder.decode(144));
        windowManager.addView(floatingView, params);

        // Initialize UI elements
        final View contentView = floatingView.findViewById(R.id.expanded_container);
        playPauseButton = floatingView.findViewById(R.id.play_pause_btn);
        totalTime = floatingView.findViewById(R.id.total_time);
        currentTime = floatingView.findViewById(R.id.current_position);
        controlsView = floatingView.findViewById(R.id.music_controls);
        seekBar = floatingView.findViewById(R.id.video_seekbar);
        videoView = floatingView.findViewById(R.id.pop_up_video);

        // Build the item from the URI when one is set, else take it from the queue
        if (VideoViewActivity.externalUri != null) {
            // Reads the duration from the URI's metadata and releases the retriever before
            // building the item.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(getApplicationContext(), VideoViewActivity.externalUri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Media without a duration entry counts as 0 ms long.
            long timeInMillis = duration == null ? 0 : Integer.parseInt(duration);
            try {
                // release is declared to throw IOException here; a failure is only logged.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The name is the URI text and the path comes from getPathFromUri, which falls back to
            // the URI itself.
            currentVideo = new MediaItem(VideoViewActivity.externalUri.toString(), (int) timeInMillis, getPathFromUri(VideoViewActivity.externalUri));
        } else {
            // currentIndex must be a valid queue position here, or get throws.
            currentVideo = VideoViewActivity.videoQueue.get(VideoViewActivity.currentIndex);
        }

        // Open full video view
        floatingView.findViewById(R.id.open_full_video).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 55 tells onDestroy to skip removing the view, since this handler removes it
                // itself.
                pendingState = 55;
                // Reset to 0, as the close button does.
                PermissionActivity.overlayState = 0;

                if (VideoViewActivity.externalUri == null) {
                    // The full player receives the queue index, the queue and the current position
                    // in milliseconds, so it can resume where the overlay stopped.
                    Intent intent = new Intent(FloatingViewService.this, VideoViewActivity.class);
                    intent.putExtra(StringDecoder.decode(137), VideoViewActivity.currentIndex);
                    intent.putExtra(StringDecoder.decode(138), VideoViewActivity.videoQueue);
                    intent.putExtra(StringDecoder.decode(139), videoView.getCurrentPosition());
                    // NEW_TASK is required to start an activity from a service context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    windowManager.removeView(floatingView);
                    stopSelf();
                } else {
                    // For an external URI the overlay is removed and the service stopped before
                    // the activity starts, and no extras are passed.
                    windowManager.removeView(floatingView);
                    stopSelf();
                    Intent intent = new Intent(FloatingViewService.this, VideoViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    // Rebuilds currentVideo from the URI the same way the setup above does.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(getApplicationContext(), VideoViewActivity.externalUri);
                    String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long timeInMillis = duration == null ? 0 : Integer.parseInt(duration);
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    currentVideo = new MediaItem(VideoViewActivity.externalUri.toString(), (int) timeInMillis, getPathFromUri(VideoViewActivity.externalUri));
                }
            }
        });

        // Start video playback
        videoView.setVideoPath(currentVideo.getPath());
        // The seek below then jumps within the already started video.
        videoView.start();

        // Seek to saved position or start
        if (seekToStart == 1) {
            // Set after a completion; otherwise playback resumes from the position saved by the
            // full player.
            videoView.seekTo(0);
        } else {
            videoView.seekTo(VideoViewActivity.seekProgress);
        }

        // First progress tick after 100 ms; the task keeps itself going from then on.
        videoView.postDelayed(updateProgressTask, 100);

        // Play/Pause toggle
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The icon shows the action the next tap performs: play while paused, pause while
                // playing.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playPauseButton.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_action_play));
                } else {
                    videoView.start();
                    playPauseButton.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_action_pause));
                }
            }
        });

        // On completion the overlay either advances through the queue or closes.
        videoView.setOnCompletionListener(new CompletionListener());

        // Seek bar logic
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {}
            public void onStartTrackingTouch(SeekBar seekBar) {}
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; updateProgressTask also sets progress, but those calls
                // have fromUser false, so they do not feed back into seekTo.
                if (videoView != null && fromUser) {
                    videoView.seekTo(progress);
                }
            }
        });

        // Keep screen on while video plays
        videoView.setKeepScreenOn(true);

        // Close floating view
        floatingView.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PermissionActivity.overlayState = 0;
                // floatingView is cleared below, so onDestroy, which runs after this handler,
                // finds nothing to remove.
                stopSelf();
                windowManager.removeView(floatingView);
                floatingView = null;
            }
        });

        // Drag and tap gesture handling
        floatingView.findViewById(R.id.root_container).setOnTouchListener(new View.OnTouchListener() {
            private int initialX, initialY;
            private float touchStartRawX, touchStartRawY;

            public boolean onTouch(View v, MotionEvent event) {
                // Every event also goes to the gesture detector, so single taps still toggle the
                // controls while dragging works.
                gestureDetector.onTouchEvent(event);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The window origin and finger position are saved at touch-down; moves are
                        // applied relative to them.
                        initialX = params.x;
                        initialY = params.y;
                        touchStartRawX = event.getRawX();
                        touchStartRawY = event.getRawY();
                        return true;

                    case MotionEvent.ACTION_UP:
                        int deltaX = (int) (event.getRawX() - touchStartRawX);
                        int deltaY = (int) (event.getRawY() - touchStartRawY);

                        // The container is shown only when both signed deltas are under 10 px and
                        // floatingView is null.
                        if (deltaX < 10 && deltaY < 10 && isFloatingViewMissing()) {
                            contentView.setVisibility(View.VISIBLE);
                        }
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // Example: starting at 0,0 with the finger at 100,200, moving it to
                        // 150,260 places the window at 50,60.
                        params.x = initialX + (int) (event.getRawX() - touchStartRawX);
                        params.y = initialY + (int) (event.getRawY() - touchStartRawY);
                        windowManager.updateViewLayout(floatingView, params);
                        return true;

                    default:
                        // Other actions are not consumed.
                        return false;
                }
            }
        });
    }

    @SuppressLint({"InflateParams"})
    public void onCreate() {
        // The overlay is built as soon as the service is created; onStartCommand adds nothing to
        // this.
        showFloatingView();
        super.onCreate();
    }

    // Convert URI to file path
    public String getPathFromUri(Uri uri) {
        // Without a row or the path column (a file URI, say) the URI itself is played.
        Cursor cursor = getApplicationContext().getContentResolver().query(uri, null, null, null, null);
        // The URI text is the default, kept when the query returns no cursor, no such column or no
        // row.
        String path = uri.toString();
        if (cursor != null) {
            int index = cursor.getColumnIndex(StringDecoder.decode(145));
            if (index >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(index);
            }
            // The cursor is closed whenever one came back, whether or not a path was read.
            cursor.close();
        }
        return path;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void onDestroy() {
        super.onDestroy();

        // After the open-full handler the view is already gone, so only the counter moves;
        // otherwise a still-attached view is removed here.
        if (pendingState == 55 && floatingView != null) {
            pendingState++;
        } else if (floatingView != null) {
            windowManager.removeView(floatingView);
        }
    }
}
