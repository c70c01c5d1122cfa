/*
 * Plain, mutable data holders for a tree of people-recognition results. The top object holds a
 * list of labels and a list of faces. Each face carries a box, a confidence, identifiers and a
 * list of matches, and each match wraps another face with its own box type plus a similarity.
 * Every class has bare getters and setters with no checks. Every class implements Serializable, so
 * the whole tree can go through Java serialization if the List implementations assigned to it are
 * serializable too.
 */
package com.obralia.aiapplib.model;

import java.io.Serializable;
import java.util.List;

public class PeopleModel implements Serializable {

    /**
     * Stays null until setLabels is called. Getters return this same list object, so changes a
     * caller makes to it show up here.
     */
    private List<LabelsBean> labels;
    /**
     * Null until set, like labels; an empty list and null are separate states that callers must
     * each handle.
     */
    private List<FacesBean> faces;

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public List<FacesBean> getFaces() {
        return faces;
    }

    public void setFaces(List<FacesBean> faces) {
        this.faces = faces;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    /**
     * One classification result. Only this class and FacesBean override toString, which makes them
     * the readable ones in logs.
     */
    public static class LabelsBean implements Serializable {

        private String category;
        private String subCategory;
        private String name;
        /**
         * Kept as float, while the face confidence and similarity fields below are double.
         */
        private float confidence;

        public String getCategory() {
            return category;
        }

        public String getSubCategory() {
            return subCategory;
        }

        public String getName() {
            return name;
        }

        public float getConfidence() {
            return confidence;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setSubCategory(String subCategory) {
            this.subCategory = subCategory;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setConfidence(float confidence) {
            this.confidence = confidence;
        }

        @Override
        public String toString() {
            // Strings are wrapped in single quotes, so a null shows as 'null', while the float
            // prints bare, e.g. LabelsBean{category='a', subCategory='null', name='b',
            // confidence=0.9}.
            return "LabelsBean{" +
                    "category='" + category + '\'' +
                    ", subCategory='" + subCategory + '\'' +
                    ", name='" + name + '\'' +
                    ", confidence=" + confidence +
                    '}';
        }
    }

    /**
     * One detected face. Its matches hold FaceBean objects, which have the same fields minus
     * faceMatches, so the nesting stops one level down.
     */
    public static class FacesBean implements Serializable {

        private BoundingBoxBean boundingBox;
        private double confidence;
        private String faceId;
        private String imageId;
        /**
         * May be null or empty; nothing here fills or sorts it.
         */
        private List<FaceMatchesBean> faceMatches;

        public BoundingBoxBean getBoundingBox() {
            return boundingBox;
        }

        public double getConfidence() {
            return confidence;
        }

        public String getFaceId() {
            return faceId;
        }

        public String getImageId() {
            return imageId;
        }

        public List<FaceMatchesBean> getFaceMatches() {
            return faceMatches;
        }

        public void setBoundingBox(BoundingBoxBean boundingBox) {
            this.boundingBox = boundingBox;
        }

        public void setConfidence(double confidence) {
            this.confidence = confidence;
        }

        public void setFaceId(String faceId) {
            this.faceId = faceId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public void setFaceMatches(List<FaceMatchesBean> faceMatches) {
            this.faceMatches = faceMatches;
        }

        /**
         * Four float edges with no ordering check, so top may exceed bottom if a caller sets it
         * that way.
         */
        public static class BoundingBoxBean implements Serializable {

            private float top;
            private float left;
            private float bottom;
            private float right;

            public float getTop() {
                return top;
            }

            public float getLeft() {
                return left;
            }

            public float getBottom() {
                return bottom;
            }

            public float getRight() {
                return right;
            }

            public void setTop(float top) {
                this.top = top;
            }

            public void setLeft(float left) {
                this.left = left;
            }

            public void setBottom(float bottom) {
                this.bottom = bottom;
            }

            public void setRight(float right) {
                this.right = right;
            }
        }

        /**
         * Pairs a matched face with a similarity score.
         */
        public static class FaceMatchesBean implements Serializable {

            private FaceBean face;
            private double similarity;

            public FaceBean getFace() {
                return face;
            }

            public double getSimilarity() {
                return similarity;
            }

            public void setFace(FaceBean face) {
                this.face = face;
            }

            public void setSimilarity(double similarity) {
                this.similarity = similarity;
            }

            /**
             * Same box, confidence and id fields as FacesBean, but a distinct type; its box is
             * BoundingBoxBeanX, not BoundingBoxBean.
             */
            public static class FaceBean implements Serializable {

                private BoundingBoxBeanX boundingBox;
                private double confidence;
                private String faceId;
                private String imageId;

                public BoundingBoxBeanX getBoundingBox() {
                    return boundingBox;
                }

                public double getConfidence() {
                    return confidence;
                }

                public String getFaceId() {
                    return faceId;
                }

                public String getImageId() {
                    return imageId;
                }

                public void setBoundingBox(BoundingBoxBeanX boundingBox) {
                    this.boundingBox = boundingBox;
                }

                public void setConfidence(double confidence) {
                    this.confidence = confidence;
                }

                public void setFaceId(String faceId) {
                    this.faceId = faceId;
                }

                public void setImageId(String imageId) {
                    this.imageId = imageId;
                }

                /**
                 * Has the same four float fields as BoundingBoxBean, but the two types are
                 * unrelated, so values must be copied field by field between them.
                 */
                public static class BoundingBoxBeanX implements Serializable {

                    private float top;
                    private float left;
                    private float bottom;
                    private float right;

                    public float getTop() {
                        return top;
                    }

                    public float getLeft() {
                        return left;
                    }

                    public float getBottom() {
                        return bottom;
                    }

                    public float getRight() {
                        return right;
                    }

                    public void setTop(float top) {
                        this.top = top;
                    }

                    public void setLeft(float left) {
                        this.left = left;
                    }

                    public void setBottom(float bottom) {
                        this.bottom = bottom;
                    }

                    public void setRight(float right) {
                        this.right = right;
                    }
                }
            }
        }

        @Override
        public String toString() {
            // boundingBox and the faceMatches elements fall back to Object.toString, since their
            // classes do not override it, so they print as class name plus hash code rather than
            // their fields.
            return "FacesBean{" +
                    "boundingBox=" + boundingBox +
                    ", confidence=" + confidence +
                    ", faceId='" + faceId + '\'' +
                    ", imageId='" + imageId + '\'' +
                    ", faceMatches=" + faceMatches +
                    '}';
        }
    }

}
