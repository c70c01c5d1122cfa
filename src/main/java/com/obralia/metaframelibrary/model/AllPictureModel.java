/*
 * Arranges media in a three-level tree: a list of years, each year holding months, each month
 * holding days, and each day holding the LocalMedia items themselves. Every level also carries a
 * time string and one LocalMedia kept apart from its child list. Child lists start as empty
 * ArrayLists, so new nodes can be appended at once. The setters replace a list with whatever is
 * passed, including null. Nothing here builds, sorts or deduplicates the tree, so its order is the
 * order in which callers add entries.
 */
package com.obralia.metaframelibrary.model;

import com.obralia.metaframelibrary.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class AllPictureModel {

    /**
     * Public and also returned by the getter, so any code holding this model can add to the years
     * or replace them directly.
     */
    public List<YearModel> yearModel = new ArrayList<>();

    public List<YearModel> getYearModel() {
        return yearModel;
    }

    public void setYearModel(List<YearModel> yearModel) {
        this.yearModel = yearModel;
    }

    public static class YearModel {
        public String time;
        public LocalMedia yearMedia;
        public List<MonthModel> monthModel = new ArrayList<>();

        public List<MonthModel> getMonthModel() {
            return monthModel;
        }

        public String getTime() {
            return time;
        }

        public LocalMedia getYearMedia() {
            return yearMedia;
        }

        public void setMonthModel(List<MonthModel> monthModel) {
            this.monthModel = monthModel;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setYearMedia(LocalMedia yearMedia) {
            this.yearMedia = yearMedia;
        }

        public static class MonthModel {
            public String time;
            public List<DayModel> dayModel = new ArrayList<>();
            public LocalMedia monMedia;

            public List<DayModel> getDayModel() {
                return dayModel;
            }

            public LocalMedia getMonMedia() {
                return monMedia;
            }

            public String getTime() {
                return time;
            }

            public void setDayModel(List<DayModel> dayModel) {
                this.dayModel = dayModel;
            }

            public void setMonMedia(LocalMedia monMedia) {
                this.monMedia = monMedia;
            }

            public void setTime(String time) {
                this.time = time;
            }

            /**
             * Leaf level: dayList holds the media for one time value, and dayMedia is a separate
             * reference that nothing here requires to be an element of dayList.
             */
            public static class DayModel {
                public String time;
                public List<LocalMedia> dayList = new ArrayList<>();
                public LocalMedia dayMedia;

                public List<LocalMedia> getDayList() {
                    return dayList;
                }

                public LocalMedia getDayMedia() {
                    return dayMedia;
                }

                public String getTime() {
                    return time;
                }

                public void setDayList(List<LocalMedia> dayList) {
                    this.dayList = dayList;
                }

                public void setDayMedia(LocalMedia dayMedia) {
                    this.dayMedia = dayMedia;
                }

                public void setTime(String time) {
                    this.time = time;
                }
            }
        }


    }


}
