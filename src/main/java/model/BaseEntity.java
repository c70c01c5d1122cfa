package model;

import java.io.Serializable;

/**
 * Base of request and response bodies; carries the request's transaction id.
 */
public class BaseEntity implements Serializable {
    public String transaction;

    public BaseEntity() {
    }

    public BaseEntity(String transaction) {
        this.transaction = transaction;
    }
}
