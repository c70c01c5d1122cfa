/*
 * Empty common superclass that Face and FaceBoundingBox extend; it carries no state.
 */
package com.obralia.ailibrary.model;

/**
 * baseData
 */
public class BaseData {
    public BaseData(){
    }
}
