package com.nortetia.controller.module.logger.bean;

/**
 * One row of the D3000 log viewer: a log packet as hex and its decoded text.
 */
public class D3000LogcatInfo {
    private String originalData;
    private String dataDescription;

    public String getOriginalData() {
        return originalData;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    public String getDataDescription() {
        return dataDescription;
    }

    public void setDataDescription(String dataDescription) {
        this.dataDescription = dataDescription;
    }
}
