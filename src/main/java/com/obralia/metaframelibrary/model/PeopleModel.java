/*
 * Holds face and label results as a tree of beans: a list of faces and a list of labels. Each face
 * has a bounding box, a confidence, face and image ids and a list of matches, and each match has a
 * similarity score and a face with its own box. Every class implements Serializable, so the whole
 * tree serializes only if the lists assigned through the setters are serializable too; ArrayList
 * is. No serialVersionUID is declared, so the runtime derives one from each class's shape, and
 * changing fields stops earlier serialized data from being read back.
 */
package com.obralia.metaframelibrary.model;

import java.io.Serializable;
import java.util.List;

public class PeopleModel implements Serializable {

    /**
     * Both lists stay null until set; no constructor or initializer creates them.
     */
    private List<FacesBean> faces;
    private List<LabelsBean> labels;

    public List<FacesBean> getFaces() {
        return faces;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public void setFaces(List<FacesBean> faces) {
        this.faces = faces;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    /**
     * One label: a category, a subcategory, a name and a float confidence. Its confidence is
     * float, while the face confidences below are double.
     */
    public static class LabelsBean implements Serializable {
        private String category;
        private String subCategory;
        private String name;
        private float confidence;

        public String getCategory() {
            return category;
        }

        public float getConfidence() {
            return confidence;
        }

        public String getName() {
            return name;
        }

        public String getSubCategory() {
            return subCategory;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setConfidence(float confidence) {
            this.confidence = confidence;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubCategory(String subCategory) {
            this.subCategory = subCategory;
        }

        /**
         * Single quotes wrap the strings, so a null field shows as 'null' and an empty one as ''.
         */
        @Override
        public String toString() {
            return "LabelsBean{" +
                    "category='" + category + '\'' +
                    ", subCategory='" + subCategory + '\'' +
                    ", name='" + name + '\'' +
                    ", confidence=" + confidence +
                    '}';
        }
    }

    public static class FacesBean implements Serializable {
        private BoundingBoxBean boundingBox;
        /**
         * A double here and in FaceBean, unlike the float confidence in LabelsBean, so comparing
         * the two mixes precisions.
         */
        private double confidence;
        private String faceId;
        private String imageId;
        /**
         * Null until set; each element nests a FaceBean rather than another FacesBean.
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

        public List<FaceMatchesBean> getFaceMatches() {
            return faceMatches;
        }

        public String getImageId() {
            return imageId;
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

        public void setFaceMatches(List<FaceMatchesBean> faceMatches) {
            this.faceMatches = faceMatches;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        /**
         * BoundingBoxBean and FaceMatchesBean do not override toString, so the box and each match
         * print as a class name and hash code, not as their values.
         */
        @Override
        public String toString() {
            return "FacesBean{" +
                    "boundingBox=" + boundingBox +
                    ", confidence=" + confidence +
                    ", faceId='" + faceId + '\'' +
                    ", imageId='" + imageId + '\'' +
                    ", faceMatches=" + faceMatches +
                    '}';
        }

        /**
         * Four float edges with no check that left is at most right or that top is at most bottom;
         * the unit and origin are not fixed here.
         */
        public static class BoundingBoxBean implements Serializable {
            private float top;
            private float left;
            private float right;
            private float bottom;

            public float getBottom() {
                return bottom;
            }

            public float getLeft() {
                return left;
            }

            public float getRight() {
                return right;
            }

            public float getTop() {
                return top;
            }

            public void setBottom(float bottom) {
                this.bottom = bottom;
            }

            public void setLeft(float left) {
                this.left = left;
            }

            public void setRight(float right) {
                this.right = right;
            }

            public void setTop(float top) {
                this.top = top;
            }
        }

        /**
         * Links a face to one match: the similarity score and the matched face.
         */
        public static class FaceMatchesBean implements Serializable {
            /**
             * A double; this class sets no range on it.
             */
            private double similarity;
            private FaceBean face;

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
             * Has the face fields of FacesBean but no match list, so the nesting stops at this
             * level.
             */
            public static class FaceBean implements Serializable {
                private BoundingBoxBeanX boundingBox;
                private String faceId;
                private String imageId;
                private double confidence;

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
                 * Has the same four edges as BoundingBoxBean but is a separate type, so a box of
                 * one kind cannot be used where the other is expected without copying the fields.
                 */
                public static class BoundingBoxBeanX implements Serializable {
                    private float top;
                    private float left;
                    private float right;
                    private float bottom;

                    public float getBottom() {
                        return bottom;
                    }

                    public float getLeft() {
                        return left;
                    }

                    public float getRight() {
                        return right;
                    }

                    public float getTop() {
                        return top;
                    }

                    public void setBottom(float bottom) {
                        this.bottom = bottom;
                    }

                    public void setLeft(float left) {
                        this.left = left;
                    }

                    public void setRight(float right) {
                        this.right = right;
                    }

                    public void setTop(float top) {
                        this.top = top;
                    }
                }
            }
        }
    }
}
