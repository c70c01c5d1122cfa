/*
 * Holds a segmentation output of size outputW by outputH together with its float data.
 */
package com.obralia.ailibrary.model;

/**
 * 抠图使用的模型，包含直接的数据结构返回
 */

public class HumanSegResult {
    public int outputW = 0;
    public int outputH = 0;
    public float[] outputData;
}
