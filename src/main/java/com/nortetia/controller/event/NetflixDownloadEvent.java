/*
 * Carries one DownloadProtocol reference, null until a sender assigns it.
 */
package com.nortetia.controller.event;

import com.nortetia.controller.netflix.download.DownloadProtocol;

public class NetflixDownloadEvent {
    public DownloadProtocol downloadProtocol;
}
