/*
 * Three socket states, named for paired, connected and disconnected.
 */
package com.obralia.metaframelibrary.utils;

public enum MetaEnum {
    SOCKET_PAIR, SOCKET_CON, SOCKET_DIS_CON
}
