/*
 * Holds an int status and a character name in public fields, with no behaviour.
 */
package com.nortetia.controller.event;

public class ConnectStatusEvent {
    public int status;
    public String characterName;
}
