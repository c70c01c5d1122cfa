/*
 * Has no fields; receivers can tell it apart only by its type.
 */
package com.nortetia.controller.event;

public class ApkWriteFailEvent {
}
