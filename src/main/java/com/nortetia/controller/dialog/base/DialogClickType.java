/*
 * Enumerates the two button outcomes, OK and NO, passed to dialog click listeners.
 */
package com.nortetia.controller.dialog.base;

/**
 * @Description: Dialog点击类型
 */
public enum  DialogClickType {

    OK,

    NO,
}
