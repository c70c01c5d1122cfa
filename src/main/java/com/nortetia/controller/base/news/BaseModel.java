package com.nortetia.controller.base.news;

/**
 * Abstract base for model classes; it declares only reset, a no-op that models override.
 */
public abstract class BaseModel{

    public void reset() {
    }
}
