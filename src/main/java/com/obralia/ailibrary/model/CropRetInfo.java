/*
 * Mutable result of a crop, holding the zoom ratio, the offsets, the zoom type and the scroll
 * direction, read and written through plain getters and setters.
 */
package com.obralia.ailibrary.model;

/**
 * crop ret
 */
public class CropRetInfo {
    /**
     * Fields are package-private, so classes in this package can bypass the setters; all start at
     * zero until set.
     */
    float zoomRatio = 0f;
    float offsetLeft = 0f;
    float offsetTop = 0f;
    int zoomType = 0;
    int scrollDirection = 0;

    public float getOffsetLeft() {
        return offsetLeft;
    }

    public float getOffsetTop() {
        return offsetTop;
    }

    public int getScrollDirection() {
        return scrollDirection;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    public int getZoomType() {
        return zoomType;
    }

    /**
     * Setters store values as given with no range check, so negative offsets or a zero ratio pass
     * through unchanged.
     */
    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public void setOffsetTop(float offsetTop) {
        this.offsetTop = offsetTop;
    }

    public void setScrollDirection(int scrollDirection) {
        this.scrollDirection = scrollDirection;
    }

    public void setZoomRatio(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    public void setZoomType(int zoomType) {
        this.zoomType = zoomType;
    }

    /**
     * Prints every field, which helps when logging crop output.
     */
    @Override
    public String toString() {
        return "CropRetInfo{" +
                "zoomRatio=" + zoomRatio +
                ", offsetLeft=" + offsetLeft +
                ", offsetTop=" + offsetTop +
                ", zoomType=" + zoomType +
                ", scrollDirection=" + scrollDirection +
                '}';
    }
}
