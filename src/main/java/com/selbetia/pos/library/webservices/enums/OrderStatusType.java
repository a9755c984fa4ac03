/*
 * Maps the order states from Placed to Completed onto the keys 100000 to 100003. fromKey returns
 * the matching state, or null for an unknown key.
 */
package com.selbetia.pos.library.webservices.enums;

public enum OrderStatusType {
    Placed(100000),
    Accepted(100001),
    Rejected(100002),
    Completed(100003);

    public int key;

    OrderStatusType(int key) {
        this.key = key;
    }

    public static OrderStatusType fromKey(int key){
        for(OrderStatusType orderStatusType : OrderStatusType.values()){
            if(orderStatusType.key == key){
                return orderStatusType;
            }
        }
        return null;
    }
}
