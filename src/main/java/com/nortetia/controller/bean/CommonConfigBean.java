/*
 * Carries the app's saved configuration flags and counters: a pn string, three customer-service
 * and survey booleans, an upgrade version number with its display name, and how many times the
 * upgrade dialog has shown. Values arrive all at once through the seven-argument constructor and
 * are then read or changed singly through getters and setters. The fields are also public, so code
 * can bypass the accessors.
 */
package com.nortetia.controller.bean;

import com.nortetia.controller.base.news.BaseModel;

import java.io.Serializable;

/**
 * 只是app的基本配置信息
 *
 */
public class CommonConfigBean extends BaseModel implements Serializable {
    /**
     * Public like the other fields, and no setter checks its input, so any value, including null
     * or a negative count, is stored as given.
     */
    public String pn;
    public boolean hasShowCustomerServiceDialog;//用户是否查看过客服弹窗
    public boolean hasCompletedSurvey;//用户是否完成调研
    public boolean enableCustomerServicePopView;//是否启用客服弹窗
    /**
     * Kept as an int separate from upgradeVersionName, so the two can disagree; nothing here ties
     * them together.
     */
    public int upgradeVersion;


    public String upgradeVersionName;

    public int showUpgradeDialogTimes;//更新弹窗弹过几次

    /**
     * Three booleans sit side by side in the parameter list, so swapping
     * hasShowCustomerServiceDialog, hasCompletedSurvey and enableCustomerServicePopView at a call
     * site compiles and silently stores the wrong flags.
     */
    public CommonConfigBean(String pn, boolean hasShowCustomerServiceDialog, boolean hasCompletedSurvey, boolean enableCustomerServicePopView,
                            int upgradeVersion,
                            String upgradeVersionName,
                            int showUpgradeDialogTimes) {
        this.pn = pn;
        this.hasShowCustomerServiceDialog = hasShowCustomerServiceDialog;
        this.hasCompletedSurvey = hasCompletedSurvey;
        this.enableCustomerServicePopView = enableCustomerServicePopView;
        this.upgradeVersion = upgradeVersion;
        this.upgradeVersionName = upgradeVersionName;
        this.showUpgradeDialogTimes = showUpgradeDialogTimes;
    }

    public String getPn() {
        return pn;
    }

    public int getShowUpgradeDialogTimes() {
        return showUpgradeDialogTimes;
    }

    public int getUpgradeVersion() {
        return upgradeVersion;
    }

    public String getUpgradeVersionName() {
        return upgradeVersionName;
    }

    public boolean isEnableCustomerServicePopView() {
        return enableCustomerServicePopView;
    }

    public boolean isHasCompletedSurvey() {
        return hasCompletedSurvey;
    }

    public boolean isHasShowCustomerServiceDialog() {
        return hasShowCustomerServiceDialog;
    }

    public void setEnableCustomerServicePopView(boolean enableCustomerServicePopView) {
        this.enableCustomerServicePopView = enableCustomerServicePopView;
    }

    public void setHasCompletedSurvey(boolean hasCompletedSurvey) {
        this.hasCompletedSurvey = hasCompletedSurvey;
    }

    public void setHasShowCustomerServiceDialog(boolean hasShowCustomerServiceDialog) {
        this.hasShowCustomerServiceDialog = hasShowCustomerServiceDialog;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public void setShowUpgradeDialogTimes(int showUpgradeDialogTimes) {
        this.showUpgradeDialogTimes = showUpgradeDialogTimes;
    }

    public void setUpgradeVersion(int upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }

    public void setUpgradeVersionName(String upgradeVersionName) {
        this.upgradeVersionName = upgradeVersionName;
    }

    @Override
    public String toString() {
        // Strings are quoted and a null one prints as 'null'; ints and booleans print bare.
        return "CommonConfigBean{" +
                "pn='" + pn + '\'' +
                ", hasShowCustomerServiceDialog=" + hasShowCustomerServiceDialog +
                ", hasCompletedSurvey=" + hasCompletedSurvey +
                ", enableCustomerServicePopView=" + enableCustomerServicePopView +
                ", upgradeVersion=" + upgradeVersion +
                ", upgradeVersionName='" + upgradeVersionName + '\'' +
                ", showUpgradeDialogTimes=" + showUpgradeDialogTimes +
                '}';
    }
}
