/*
 * Holds no fields, so only its type conveys anything to receivers.
 */
package com.nortetia.controller.event;

public class Md5CheckFailEvent {
}
