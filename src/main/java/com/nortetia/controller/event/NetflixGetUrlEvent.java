/*
 * Carries a single request URL string in a public field.
 */
package com.nortetia.controller.event;

public class NetflixGetUrlEvent {
    public String requestUrl;
}
