/*
 * Carries one media file's path, name, size, duration, MIME type, dimensions and type flag as
 * plain fields with getters and setters. It defines no equals or hashCode, so list lookups such as
 * MediaAdapter's selection match by object identity, not by path. Because it is Serializable, it
 * can be put in an Intent or a Bundle.
 */
package com.zenbevex.iwenk.game.entity;

import java.io.Serializable;

/**
 * A local image, video or audio file found by MediaLoader; flag 0 image, 1 audio, 2 video.
 */
public class MediaModel implements Serializable {
    private String path;
    private String name;
    private long sizeV;
    /**
     * The text size and the number sizeV are set by separate setters, and nothing here keeps them
     * in step.
     */
    private String size;
    private long duration;
    private String durationText;
    private String mimeType;
    private int width;
    private int height;
    private int flag;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSizeV() {
        return sizeV;
    }

    public void setSizeV(long sizeV) {
        this.sizeV = sizeV;
    }

    /**
     * The size as text, e.g. "1.50KB".
     */
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Duration in ms; 0 for images.
     */
    public long getDuration() {
        return duration;
    }

    /**
     * The duration as "mm:ss"; null for images.
     */
    public String getDurationText() {
        return durationText;
    }

    /**
     * Sets the number and its text in one call so that they are assigned together; for example,
     * 90000 ms goes with "01:30".
     */
    public void setDuration(long duration, String durationText) {
        this.duration = duration;
        this.durationText = durationText;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
