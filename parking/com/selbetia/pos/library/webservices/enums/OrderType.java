package com.selbetia.pos.library.webservices.enums;

import res.Strings;

public enum OrderType {
    Volunteer(100000, Strings.order_type_volunteer),
    Parent(100001, Strings.order_type_parent),
    Student(100002, Strings.order_type_student),
    Teacher(100003, Strings.order_type_teacher),
    School(100004, Strings.order_type_school),
    RestaurantToGo(100005, Strings.order_type_restaurant_to_go),
    RestaurantCarryOut(100006, Strings.order_type_restaurant_carry_out),
    RestaurantDelivery(100007, Strings.order_type_restaurant_delivery),
    RestaurantDineIn(100008, Strings.order_type_restaurant_dine_in),
    RestaurantDriveThru(100009, Strings.order_type_restaurant_drive_thru),
    /**
     * Several constants share one label resource (the in-store and curbside pickup entries reuse
     * the same Strings entries), so readableNameRes can't be mapped back to a single constant.
     */
    RestaurantInStorePickup(100010, Strings.order_type_in_store_pickup),
    RestaurantCurbsidePickup(100011, Strings.order_type_curbside_pickup),
    RetailInStore(100012, Strings.order_type_in_store_pickup),
    RetailInStorePickup(100013, Strings.order_type_in_store_pickup),
    RetailCurbsidePickup(100014, Strings.order_type_curbside_pickup),
    RetailDriveThru(100015, Strings.order_type_retail_drive_thru),
    RetailShipment(100016, Strings.order_type_retail_shipment);

    public final int key;
    public final int readableNameRes;

    OrderType(int key, int readableNameRes) {
        this.key = key;
        this.readableNameRes = readableNameRes;
    }

    /**
     * Takes a boxed Integer. Null returns null before any unboxing; otherwise the value is unboxed
     * to compare with each key.
     */
    public static OrderType from(Integer type){
        if(type != null){
            for(OrderType orderType : OrderType.values()){
                if(orderType.key == type){
                    return orderType;
                }
            }
        }
        return null;
    }
}
