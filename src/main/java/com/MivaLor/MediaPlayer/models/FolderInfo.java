package com.MivaLor.MediaPlayer.models;

import app.text.StringDecoder;

@SuppressWarnings("ALL")
public class FolderInfo {

    private String name;
    private String location;

    private int fileCount, subFolderCount;

    private long totalSize;

    public FolderInfo(){
        setName(StringDecoder.decode(10));
        // The subfolder count starts at 1, not 0. The size and file count start at 0.
        setSubfolderCount(1);
        setLocation(StringDecoder.decode(11));
        setTotalSize(0);
        setFileCount(0);
    }

    public String getName() {
        return this.name;
    }

    public void setFileCount(int fnr) {
        this.fileCount = fnr;
    }

    public void setTotalSize(long tS) {
        this.totalSize = tS;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFileCount() {
        return this.fileCount;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSubfolderCount(int sfnr) {
        this.subFolderCount = sfnr;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public int getSubfolderCount() {
        return this.subFolderCount;
    }

    public String getLocation() {
        return this.location;
    }
}
