/*
 * Empty event class; receivers can distinguish it only by type.
 */
package com.nortetia.controller.event;

public class NewVersionEvent {

}
