/*
 * Field-less event class, so its type is the only information it carries.
 */
package com.nortetia.controller.event;

public class BluetoothCloseEvent {
}
