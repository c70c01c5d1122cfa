package com.nortetia.controller.rxdownload.download;

/**
 * State of a download record; stored in the database by its ordinal.
 */
public enum DownState {
    START,
    DOWN,
    STOP,
    ERROR,
    FINISH
}
