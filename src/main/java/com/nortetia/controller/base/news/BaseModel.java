package com.nortetia.controller.base.news;

/**
 * Abstract base for model classes; it declares no members.
 */
public abstract class BaseModel{
}
