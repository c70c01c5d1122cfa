/*
 * Pairs a people index with a similarity score, both starting at zero.
 */
package com.obralia.ailibrary.model;

/**
 * cluster result
 */
public class ClusterResult {
    public int clsPeopleIdx = 0;
    public float similarity = 0;
}
