/*
 * Serializable record for one media entry. It holds name, path, title and location strings, a
 * playback position, a thumbnail, two folder indices, a size and a duration. The no-argument
 * constructor runs setters with decoded or zero defaults, while the three-argument one sets only
 * name, duration and path. Four setters discard their argument, so the constructor calls to them
 * change nothing.
 */
package com.MivaLor.MediaPlayer.models;

import android.graphics.Bitmap;

import java.io.Serializable;

import app.text.StringDecoder;

@SuppressWarnings("Unused")
public class MediaItem implements Serializable
{
    /**
     * The name doubles as the preference key under which PreferenceHelper.savePosition stores the
     * position. Items with equal names share one saved value.
     */
    private String name, path, title, location;
    private int position;
    /**
     * Transient, so the bitmap is skipped when the item is serialized and reads back as null.
     */
    private transient Bitmap thumbnail;
    private int folderIndex;
    private int indexInFolder;
    /**
     * Size is a long and duration an int, matching the parameter types of formatFileSize and
     * formatDuration.
     */
    private long size;
    private int duration;

    public  MediaItem(){
        setName(StringDecoder.decode(1));
        setPath(StringDecoder.decode(0));
        setArtist(StringDecoder.decode(4));
        setAlbum(StringDecoder.decode(5));
        setTitle(StringDecoder.decode(2));
        setLocation(StringDecoder.decode(3));
        setFlags(0);
        setFolderIndex(0);
        setIndexInFolder(0);
        setSize(0);
        setDuration(0);
        setPosition(0);
        // These zeros and nulls equal Java's field defaults, so only the four decoded strings
        // actually change the object's state here.
        setThumbnail(null);
        setLabel(null);
    }

    /**
     * Only name, duration and path are set here. The other strings stay null and the numbers stay 0.
     */
    public MediaItem(String name, int duration, String path){
        this.name = name;
        this.duration = duration;
        this.path = path;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }

    // The value is not stored.
    public void setFlags(int flags) {
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    // The value is not stored.
    public void setAlbum(String album) {
    }

    public int getIndexInFolder() {
        return this.indexInFolder;
    }

    public void setIndexInFolder(int indexInFolder) {
        this.indexInFolder = indexInFolder;
    }

    // The value is not stored.
    public void setArtist(String artist) {
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFolderIndex() {
        return this.folderIndex;
    }

    public void setFolderIndex(int folderIndex) {
        this.folderIndex = folderIndex;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // The value is not stored.
    public void setLabel(String label) {
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return this.size;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }
}
