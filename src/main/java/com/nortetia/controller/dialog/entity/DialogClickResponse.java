/*
 * Data holder for a dialog's click result, carrying the entered mileage, an option flag and an
 * order number, each with its own getter and setter.
 */
package com.nortetia.controller.dialog.entity;

import com.nortetia.controller.base.news.BaseModel;

public class DialogClickResponse extends BaseModel {

  private String mileage;  //输入的里程

  /**
   * Starts false; only setAddtionOptionState changes it.
   */
  private boolean AddtionOptionState;
  /**
   * Stays null until setOrderNumber is called.
   */
  private String orderNumber;

  public DialogClickResponse() {
  }

  public String getMileage() {
    return mileage;
  }

  public void setMileage(String mileage) {
    this.mileage = mileage;
  }

  public boolean isAddtionOptionState() {
    return AddtionOptionState;
  }

  public void setAddtionOptionState(boolean addtionOptionState) {
    AddtionOptionState = addtionOptionState;
  }

  public void setOrderNumber(String orderNumber) {
    this.orderNumber = orderNumber;
  }

  public String getOrderNumber() {
    return orderNumber;
  }
}
