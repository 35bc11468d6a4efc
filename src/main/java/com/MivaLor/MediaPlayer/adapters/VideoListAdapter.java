/*
 * Feeds a RecyclerView of videos from a list of MediaItem values. onCreateViewHolder picks a
 * layout from the static VideoListActivity.gridLayout flag and wraps it in a VideoViewHolder;
 * onBindViewHolder slides the row in the first time its position is reached, has Glide load a
 * thumbnail from the file path when the item lacks one, and fills title, size and duration through
 * MediaFormatter. The videos list is read directly on every count and bind, so callers that change
 * it must notify the adapter.
 */
package com.MivaLor.MediaPlayer.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.MivaLor.MediaPlayer.R;
import com.MivaLor.MediaPlayer.VideoListActivity;
import com.MivaLor.MediaPlayer.models.MediaItem;
import com.MivaLor.MediaPlayer.utils.MediaFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Public, so other classes can read or replace the items; the adapter keeps no copy of its
     * own.
     */
    public List<MediaItem> videos;
    /**
     * Highest position already animated; -1 means none, so position 0 animates on its first bind.
     */
    private int lastAnimatedPosition = -1;

    public VideoListAdapter(Activity ctx, int mode, ArrayList<MediaItem> videoList) {
        this.videos = videoList;
        this.context = ctx;
    }

    // Animate item entry from left when it comes into view
    private void animateItem(View target, int position) {
        // Only positions beyond the last animated one slide in, so scrolling back shows rows
        // without animation; after binding 0 to 7, rebinding 4 skips it while binding 8 plays it.
        if (position > lastAnimatedPosition) {
            Animation slideInFromStart = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            target.startAnimation(slideInFromStart);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        // Layout is fixed when the holder is created; a later change to
        // VideoListActivity.gridLayout only affects new holders.
        if (VideoListActivity.gridLayout) {
            // When the flag is true the row layout video_list_item is inflated.
            itemView = LayoutInflater.from(context).inflate(R.layout.video_list_item, viewGroup, false);
        } else {
            // Grid mode layout
            itemView = LayoutInflater.from(context).inflate(R.layout.video_list_item_grid, viewGroup, false);
        }
        // viewType is passed on, but the holder does not keep it.
        return new VideoViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;
        MediaItem item = videos.get(position);

        animateItem(holder.itemView, position);

        // Load thumbnail or default image
        if (item.getThumbnail() == null) {
            // As in the grid adapter, Glide decodes a frame from the file path, with bg_file
            // covering loading and failure.
            RequestBuilder<Drawable> request = Glide.with(context).load(item.getPath());
            request.transition(new DrawableTransitionOptions().crossFade());
            RequestOptions options = new RequestOptions().placeholder(R.drawable.bg_file).error(R.drawable.bg_file).f();
            request.apply(options).into(videoHolder.thumbnail);
        }
        videoHolder.title.setText(item.getName());

        // The selected state lets the title scroll when it is longer than the row.
        videoHolder.title.setSelected(true);
        // The size text is a fixed label followed by MediaFormatter.formatFileSize of getSize().
        videoHolder.size.setText(" Size: " + MediaFormatter.formatFileSize(item.getSize()));
        videoHolder.duration.setText(MediaFormatter.formatDuration(item.getDuration()));
    }

    /**
     * Caches the row's widgets once per holder, so binding only sets their contents.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView title, size, duration;
        ImageView thumbnail;

        public VideoViewHolder(View itemView, int position) {
            super(itemView);
            TextView playBadge = itemView.findViewById(R.id.textView2);
            title = itemView.findViewById(R.id.txtTitle);
            size = itemView.findViewById(R.id.txtSize);
            duration = itemView.findViewById(R.id.txtduration);
            thumbnail = itemView.findViewById(R.id.imgIcon);
            RelativeLayout itemLayout = itemView.findViewById(R.id.ll_list_videos);
        }
    }
}
