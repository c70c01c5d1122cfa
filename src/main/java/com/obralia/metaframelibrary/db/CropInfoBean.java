package com.obralia.metaframelibrary.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CropInfoBean {
    @Id(autoincrement = true)
    Long id;
    //视频开始位置
    public long videoStartPosition;
    //视频结束位置
    public long videoEndPosition;
    //seekbar的起点
    public long seekBarStart;
    //seekbar的终点
    public long seekBarEnd;
    //缩略图的左起点
    public long scrollPos;
    public double seekBarMinTime;
    public double seekBarMaxTime;
    //裁切video的路径
    public String videoPath;
    //原视频时长
    public long originDuration;
    //该项在列表中的位置
    public int position;

    public boolean isSending;

    public CropInfoBean(Long videoStartPosition, Long videoEndPosition, String videoPath, Long originDuration) {
        this.videoStartPosition = videoStartPosition;
        this.videoEndPosition = videoEndPosition;
        this.videoPath = videoPath;
        this.originDuration = originDuration;
    }
    @Generated(hash = 1140026638)
    public CropInfoBean(Long id, long videoStartPosition, long videoEndPosition,
            long seekBarStart, long seekBarEnd, long scrollPos,
            double seekBarMinTime, double seekBarMaxTime, String videoPath,
            long originDuration, int position, boolean isSending) {
        this.id = id;
        this.videoStartPosition = videoStartPosition;
        this.videoEndPosition = videoEndPosition;
        this.seekBarStart = seekBarStart;
        this.seekBarEnd = seekBarEnd;
        this.scrollPos = scrollPos;
        this.seekBarMinTime = seekBarMinTime;
        this.seekBarMaxTime = seekBarMaxTime;
        this.videoPath = videoPath;
        this.originDuration = originDuration;
        this.position = position;
        this.isSending = isSending;
    }
    @Generated(hash = 2070586908)
    public CropInfoBean() {
    }
 
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public long getVideoStartPosition() {
        return this.videoStartPosition;
    }
    public void setVideoStartPosition(long videoStartPosition) {
        this.videoStartPosition = videoStartPosition;
    }
    public long getVideoEndPosition() {
        return this.videoEndPosition;
    }
    public void setVideoEndPosition(long videoEndPosition) {
        this.videoEndPosition = videoEndPosition;
    }
    public long getSeekBarStart() {
        return this.seekBarStart;
    }
    public void setSeekBarStart(long seekBarStart) {
        this.seekBarStart = seekBarStart;
    }
    public long getSeekBarEnd() {
        return this.seekBarEnd;
    }
    public void setSeekBarEnd(long seekBarEnd) {
        this.seekBarEnd = seekBarEnd;
    }
    public long getScrollPos() {
        return this.scrollPos;
    }
    public void setScrollPos(long scrollPos) {
        this.scrollPos = scrollPos;
    }
    public double getSeekBarMinTime() {
        return this.seekBarMinTime;
    }
    public void setSeekBarMinTime(double seekBarMinTime) {
        this.seekBarMinTime = seekBarMinTime;
    }
    public double getSeekBarMaxTime() {
        return this.seekBarMaxTime;
    }
    public void setSeekBarMaxTime(double seekBarMaxTime) {
        this.seekBarMaxTime = seekBarMaxTime;
    }
    public String getVideoPath() {
        return this.videoPath;
    }
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
    public long getOriginDuration() {
        return this.originDuration;
    }
    public void setOriginDuration(long originDuration) {
        this.originDuration = originDuration;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean getIsSending() {
        return this.isSending;
    }

    public void setIsSending(boolean isSending) {
        this.isSending = isSending;
    }

    @Override
    public String toString() {
        return "CropInfoBean{" +
                "videoStartPosition=" + videoStartPosition +
                ", videoEndPosition=" + videoEndPosition +
                ", seekBarStart=" + seekBarStart +
                ", seekBarEnd=" + seekBarEnd +
                ", scrollPos=" + scrollPos +
                ", seekBarMinTime=" + seekBarMinTime +
                ", seekBarMaxTime=" + seekBarMaxTime +
                ", videoPath='" + videoPath + '\'' +
                ", originDuration=" + originDuration +
                ", position=" + position +
                ", isSending=" + isSending +
                '}';
    }
}
