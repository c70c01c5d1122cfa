package com.obralia.metaframelibrary.video;

/**
 * One frame of the trimming strip: the image file and the video time (ms) it shows.
 */
public class VideoEditInfo {
    public String path;
    public long time;

    public VideoEditInfo(String path, long time) {
        this.path = path;
        this.time = time;
    }
}
