/*
 * Carries no data, so receivers can react only to its type.
 */
package com.nortetia.controller.event;

public class ApkDownloadFailEvent {
}
