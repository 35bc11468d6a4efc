package com.MivaLor.MediaPlayer.models;

import android.graphics.Bitmap;

import java.io.Serializable;

import app.text.StringDecoder;

@SuppressWarnings("Unused")
public class MediaItem implements Serializable
{
    private String name, path, title, location;
    private int bitrate;
    private transient Bitmap thumbnail;
    private int orientation;
    private int sortOrder;
    private long dateAdded;
    private int type;

    /**
     * The no-argument constructor fills the text fields with decoded defaults and zeroes the
     * numbers. The thumbnail is set to null.
     */
    public  MediaItem(){
        setName(StringDecoder.decode(1));
        setPath(StringDecoder.decode(0));
        setArtist(StringDecoder.decode(4));
        setAlbum(StringDecoder.decode(5));
        setTitle(StringDecoder.decode(2));
        setLocation(StringDecoder.decode(3));
        // setFlags, setArtist, setAlbum and setLabel keep nothing, so these calls only fill the
        // parameter list.
        setFlags(0);
        setOrientation(0);
        setSortOrder(0);
        setDateAdded(0);
        setType(0);
        setBitrate(0);
        setThumbnail(null);
        setLabel(null);
    }

    /**
     * Only name, type and path are set here. The other strings stay null and the numbers stay 0.
     */
    public MediaItem(String name, int type, String path){
        this.name = name;
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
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

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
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

    public int getOrientation() {
        return this.orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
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

    public int getBitrate() {
        return this.bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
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

    public long getDateAdded() {
        return this.dateAdded;
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }
}
