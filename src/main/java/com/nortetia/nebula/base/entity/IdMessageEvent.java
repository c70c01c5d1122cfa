/*
 * Event object that carries a string id and up to three untyped values.
 */
package com.nortetia.nebula.base.entity;

public class IdMessageEvent {

    public IdMessageEvent(String eventId, Object obj1, Object obj2, Object obj3) {
        this.eventId = eventId;
        this.obj1 = obj1;
        this.obj2 = obj2;
        this.obj3 = obj3;
    }

    /**
     * The shorter constructors chain down to the four-argument one and fill each omitted value
     * with null.
     */
    public IdMessageEvent(String eventId,Object obj1, Object obj2) {
        this(eventId,obj1,obj2,null);
    }

    public IdMessageEvent(String eventId,Object obj1) {
        this(eventId,obj1,null);
    }

    public IdMessageEvent(String eventId) {
       this(eventId,null);
    }

    public String eventId;
    public Object obj1;
    public Object obj2;
    public Object obj3;

}
