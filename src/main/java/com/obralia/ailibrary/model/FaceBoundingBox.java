/*
 * A face rectangle stored as four doubles. It is built from numbers or from
 * "left,top,right,bottom" text, and getBoundingBoxStr writes it back to that text.
 */
package com.obralia.ailibrary.model;

/**
 * face bounding box
 */
public class FaceBoundingBox extends BaseData{
    public FaceBoundingBox(){
    }
    private double left;
    private double top;
    private double right;
    private double bottom;


    /**
     * Sets the four edges as given, with no check that left ≤ right or top ≤ bottom.
     */
    public static FaceBoundingBox of(double left, double top, double right, double bottom){
        FaceBoundingBox faceBoundingBox = new FaceBoundingBox();
        faceBoundingBox.setLeft(left);
        faceBoundingBox.setTop(top);
        faceBoundingBox.setRight(right);
        faceBoundingBox.setBottom(bottom);
        return faceBoundingBox;
    }

    // 解析 "left,top,right,bottom" 格式的字符串，解析失败返回 null
    public static FaceBoundingBox of(String str){
        // A null str throws here, outside the try, and is not caught; parts after the fourth are
        // ignored.
        String[] strs = str.split(",");
        float left = 0, top = 0, right =0 , bottom = 0;
        // Fewer than four parts, or any part that is not a number, ends in the catch and returns
        // null.
        try {
            // Values parse as float and then widen to double, so "0.1" becomes 0.10000000149011612
            // and comes back that way from getBoundingBoxStr.
            left = Float.parseFloat(strs[0]);
            top = Float.parseFloat(strs[1]);
            right = Float.parseFloat(strs[2]);
            bottom = Float.parseFloat(strs[3]);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }

        FaceBoundingBox faceBoundingBox = new FaceBoundingBox();
        faceBoundingBox.setLeft(left);
        faceBoundingBox.setTop(top);
        faceBoundingBox.setRight(right);
        faceBoundingBox.setBottom(bottom);
        return faceBoundingBox;
    }

    public double getBottom() {
        return bottom;
    }

    /**
     * Prints doubles, so of("10,20,110,220") gives back "10.0,20.0,110.0,220.0", which of(String)
     * can read again.
     */
    public String getBoundingBoxStr(){
        StringBuilder sb = new StringBuilder();
        sb.append(left)
                .append(",")
                .append(top)
                .append(",")
                .append(right)
                .append(",")
                .append(bottom);
        return sb.toString();
    }

    public double getLeft() {
        return left;
    }

    public double getRight() {
        return right;
    }

    public double getTop() {
        return top;
    }

    public void setBottom(double bottom) {
        this.bottom = bottom;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public void setRight(double right) {
        this.right = right;
    }

    public void setTop(double top) {
        this.top = top;
    }


}
