/*
 * Empty event type with no fields or methods, usable as a common supertype.
 */
package com.nortetia.controller.base.news;

public class BaseEvent {
}
