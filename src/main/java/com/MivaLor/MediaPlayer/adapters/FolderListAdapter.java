package com.MivaLor.MediaPlayer.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.MivaLor.MediaPlayer.FolderListActivity;
import com.MivaLor.MediaPlayer.R;
import com.MivaLor.MediaPlayer.models.FolderInfo;
import com.MivaLor.MediaPlayer.models.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one row or grid cell per FolderInfo; the list is used as passed, not copied, so callers
 * changing it must notify the adapter.
 */
public class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<FolderInfo> folders;
    /**
     * Highest position that has already played the entry animation; -1 so position 0 animates on
     * first bind.
     */
    private int lastAnimatedPosition = -1;

    public FolderListAdapter(Activity ctx, int mode, ArrayList<FolderInfo> folderList, String rootName, ArrayList<ArrayList<MediaItem>> groupedItems) {
        this.activity = ctx;
        this.folders = folderList;
    }

    // Animate item entry from the left when it comes into view
    private void animateItem(View target, int position) {
        // Only positions beyond the furthest already animated slide in, so scrolling back up never
        // replays the animation.
        if (position > lastAnimatedPosition) {
            Animation slideInFromStart = AnimationUtils.loadAnimation(activity, android.R.anim.slide_in_left);
            target.startAnimation(slideInFromStart);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public long getItemId(int index) {
        // Ids equal positions, so they are stable only while the list order does not change.
        return index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        // The layout depends only on FolderListActivity.isListView at the moment a holder is created.
        boolean isListMode = FolderListActivity.isListView;
        if (isListMode) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.folder_list_item, viewGroup, false);
        } else {
            itemView = LayoutInflater.from(activity).inflate(R.layout.folder_list_itemgrid, viewGroup, false);
        }
        // Holders already created keep their old layout when the flag changes, so switching modes
        // needs a fresh adapter or a full rebind.
        return new FolderViewHolder(itemView, viewType);
    }


    /**
     * Updates the content of a folder item view with data from the given FolderInfo object.
     * Also triggers the entry animation for the item and shows the number of items inside the folder,
     * with appropriate pluralization and video/audio label.
     */


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder folderHolder = (FolderViewHolder) holder;
        FolderInfo folder = folders.get(position);

        // Set folder name
        folderHolder.folderName.setText(folder.getName());

        // Animate entry
        animateItem(holder.itemView, position);

        // Determine if it's video or audio mode
        boolean isVideo = FolderListActivity.isVideoMode;
        // The leading space separates the count from the label, e.g. 3 gives "3 Videos".
        String label = isVideo ? " Video" : " Audio";

        // Pluralize label if needed
        if (folder.getVideoCount() > 1) {
            // Plural only above one, so 0 shows "0 Video" and 1 shows "1 Video".
            label += "s";
        }

        // Show total count inside folder
        int totalItems = folder.getVideoCount();
        // The shown count is getVideoCount(), the same value that drives pluralization.
        folderHolder.videoCount.setText(totalItems + label);
    }


    public class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView folderName, videoCount;

        public FolderViewHolder(View itemView, int position) {
            super(itemView);
            folderName = itemView.findViewById(R.id.folder_name);
            videoCount = itemView.findViewById(R.id.no_of_videos);
        }

    }
}
