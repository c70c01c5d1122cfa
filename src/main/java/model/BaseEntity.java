package model;

import java.io.Serializable;

/**
 * Base of every request and response body: the transaction id that ties a response to its request.
 */
public class BaseEntity implements Serializable {

    public String transaction;

    public BaseEntity() {
    }

    public BaseEntity(String transaction) {
        this.transaction = transaction;
    }
}
