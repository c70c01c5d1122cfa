/*
 * Has no fields, so its type is all it tells a receiver.
 */
package com.nortetia.controller.event;

public class SearchOverEvent {
}
