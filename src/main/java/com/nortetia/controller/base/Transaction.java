/*
 * Mutable holder for one public string, set by the constructor or directly.
 */
package com.nortetia.controller.base;

public class Transaction {
    public String  transaction;

    public Transaction(){

    }

    public Transaction(String  transaction){
        this.transaction = transaction;
    }
};
