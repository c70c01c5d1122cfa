/*
 * Holds one face's feature vector with its ids and the people id it is assigned to during
 * clustering.
 */
package com.obralia.ailibrary.model;

import java.util.Arrays;

/**
 * cluster feature
 */
public class ClusterFeature {
    public long faceKeyId = 0;
    public String faceId  = "";
    public float[] feature = null;
    /**
     * -1 is the value before any people id is set; toString prints every element of the feature
     * array, or "null" when it is unset.
     */
    public long peopleId = -1;

    @Override
    public String toString() {
        return "ClusterFeature{" +
                "faceKeyId=" + faceKeyId +
                ", faceId='" + faceId + '\'' +
                ", feature=" + Arrays.toString(feature) +
                ", peopleId=" + peopleId +
                '}';
    }

}
