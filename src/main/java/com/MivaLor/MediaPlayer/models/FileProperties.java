/*
 * Holds five already-formatted strings for one file, which FilePropertiesDialog copies into its
 * text views as they are. Each field stays null until its setter is called. The dialog needs
 * fileName to be set, because it calls lastIndexOf on it to build the title.
 */
package com.MivaLor.MediaPlayer.models;

public class FileProperties {

    private String size;
    private String resolution;
    private String duration;
    private String location;
    private String fileName;

    public String getDuration(){
        return this.duration;
    }

    public void setDuration(String duration){
        this.duration = duration;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getResolution() {
        return this.resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSize() {
        return this.size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
