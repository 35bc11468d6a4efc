/*
 * Fills a grid of video cells from a list of MediaItem values for an ArrayAdapter-backed view.
 * getView inflates a cell, wraps its widgets in a VideoGridViewHolder, then writes title, size and
 * duration through MediaFormatter, and has Glide load a frame from the item's path when the item
 * has no thumbnail.
 */
package com.MivaLor.MediaPlayer.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.text.StringDecoder;

import com.MivaLor.MediaPlayer.R;
import com.MivaLor.MediaPlayer.models.MediaItem;
import com.MivaLor.MediaPlayer.utils.MediaFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class VideoGridAdapter extends ArrayAdapter {

    Context context;
    /**
     * The same list passed to the superclass; getCount and getItem read from this field.
     */
    List<MediaItem> videos;

    public VideoGridAdapter(Activity ctx, int mode, ArrayList<MediaItem> videoList) {
        super(ctx, mode, videoList);
        this.videos = videoList;
        this.context = ctx;
    }

    // Return total number of video items
    @Override
    public int getCount() {
        return videos.size();
    }

    // Return the video item at the given position
    @Override
    public Object getItem(int index) {
        return videos.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so ids follow positions rather than items.
        return index;
    }

    /**
     * A fresh view is inflated on every call and convertView is never reused; the suppression
     * silences the lint warning about that.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate the grid layout for each video item
        View itemView = LayoutInflater.from(context).inflate(R.layout.video_list_item_grid, parent, false);

        VideoGridViewHolder holder = new VideoGridViewHolder(itemView, position);
        // The holder is stored as the view's tag, though getView never reads it back since it
        // always inflates anew.
        itemView.setTag(holder);

        MediaItem videoInfo = (MediaItem) getItem(position);

        // Load thumbnail or fallback image
        if (videoInfo.getThumbnail() == null) {
            // Glide takes the file path directly and decodes a frame from the video; bg_file shows
            // while loading and on failure.
            RequestBuilder<Drawable> request = Glide.with(context).load(videoInfo.getPath());
            request.transition(new DrawableTransitionOptions().crossFade());
            RequestOptions options = new RequestOptions().placeholder(R.drawable.bg_file).error(R.drawable.bg_file).f();
            request.apply(options).into(holder.thumbnail);
        }

        // Set video title and make it scroll if too long
        holder.title.setText(videoInfo.getName());
        // Selection lets a scrolling TextView move a title that is too long for the cell.
        holder.title.setSelected(true);

        // Set formatted file size and duration
        holder.size.setText(StringDecoder.decode(274) + MediaFormatter.formatFileSize(videoInfo.getSize()));
        // Duration goes through MediaFormatter.formatDuration, the same helper the list adapter
        // and the floating player use.
        holder.duration.setText(MediaFormatter.formatDuration(videoInfo.getDuration()));

        return itemView;
    }
}
