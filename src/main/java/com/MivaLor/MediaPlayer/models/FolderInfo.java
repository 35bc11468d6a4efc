/*
 * Mutable summary of one folder that FolderPropertiesDialog displays: a name, a location, a total
 * duration, a total size and a video count. The constructor fills in decoded default strings and
 * zero totals.
 */
package com.MivaLor.MediaPlayer.models;

import app.text.StringDecoder;

@SuppressWarnings("ALL")
public class FolderInfo {

    private String name;
    private String location;

    /**
     * totalDuration is read by formatDuration as milliseconds. As an int it tops out near 596
     * hours.
     */
    private int totalDuration, videoCount;

    /**
     * A long, so totals beyond 2 GB fit. formatFileSize picks its unit from this value.
     */
    private long totalSize;

    public FolderInfo(){
        setName(StringDecoder.decode(10));
        // The video count starts at 1, not 0. The size and duration start at 0.
        setVideoCount(1);
        setLocation(StringDecoder.decode(11));
        setTotalSize(0);
        setTotalDuration(0);
    }

    public String getName() {
        return this.name;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalDuration() {
        return this.totalDuration;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public int getVideoCount() {
        return this.videoCount;
    }

    public String getLocation() {
        return this.location;
    }
}
