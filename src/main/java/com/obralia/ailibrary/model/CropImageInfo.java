/*
 * Input for a crop: face boxes as strings, source and target sizes, and two flags.
 */
package com.obralia.ailibrary.model;

import java.util.ArrayList;
import java.util.List;

/**
 * crop image
 */
public class CropImageInfo {
    public List<String> faceBoundingBoxList = new ArrayList<>();
    public int imgWidth = 0;
    public int imgHeight = 0;
    public int destWidth = 0;
    public int destHeight = 0;
    public boolean needZoomIn = false;
    public boolean allowFaceIncomplete = false;
}
