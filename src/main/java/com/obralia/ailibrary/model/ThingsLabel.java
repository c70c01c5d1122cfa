/*
 * Holds one label result: an index, a code, a confidence and three label strings.
 */
package com.obralia.ailibrary.model;

/**
 * thing label
 */

public class ThingsLabel {
    public int index;
    public String code;
    public float confidence;
    public String labels;
    public String label1;
    public String label2;

}
