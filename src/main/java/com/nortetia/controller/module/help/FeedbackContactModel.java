/*
 * Plain data holder for one support contact row. CallusActivity fills country, phone, work_time
 * and, for some rows, otherDesc through the two argument-taking constructors; the remaining fields
 * keep their defaults.
 */
package com.nortetia.controller.module.help;

public class FeedbackContactModel {
    public int contact_id;
    public String mSupportMail;
    public String country;
    public String work_time;
    public String phone;
    public int status;
    public int create_time;

    public String otherDesc;

    public FeedbackContactModel() {
    }

    public FeedbackContactModel(String country, String phone, String time, String otherDesc) {
        this.country = country;
        this.phone = phone;
        this.work_time = time;
        this.otherDesc = otherDesc;
    }

    public FeedbackContactModel(String country, String phone, String time) {
        this.country = country;
        this.phone = phone;
        this.work_time = time;
    }
}
