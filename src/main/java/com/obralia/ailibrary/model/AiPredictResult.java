/*
 * Groups a prediction's labels, people JSON, searched faces and segmentation output; humanResult
 * has no @Expose.
 */
package com.obralia.ailibrary.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class AiPredictResult {
    @Expose
    public List<Label> labels;
    @Expose
    public String peopleListJson;
    @Expose
    public List<FaceSearched> faces;

    public HumanSegResult humanResult;
}
