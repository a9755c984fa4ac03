/*
 * Lists order types, each with a numeric key and a string resource for a readable name. The from
 * method maps a nullable Integer key back to its constant and returns null for a null or unmatched
 * key.
 */
package com.selbetia.pos.library.webservices.enums;

import com.vitalpos.posmobile.R;

public enum OrderType {
    Volunteer(100000, R.string.order_type_volunteer),
    Parent(100001, R.string.order_type_parent),
    Student(100002, R.string.order_type_student),
    Teacher(100003, R.string.order_type_teacher),
    School(100004, R.string.order_type_school),
    RestaurantToGo(100005, R.string.order_type_restaurant_to_go),
    RestaurantCarryOut(100006, R.string.order_type_restaurant_carry_out),
    RestaurantDelivery(100007, R.string.order_type_restaurant_delivery),
    RestaurantDineIn(100008, R.string.order_type_restaurant_dine_in),
    RestaurantDriveThru(100009, R.string.order_type_restaurant_drive_thru),
    RestaurantInStorePickup(100010, R.string.order_type_in_store_pickup),
    RestaurantCurbsidePickup(100011, R.string.order_type_curbside_pickup),
    /**
     * Several constants share one resource, so RetailInStore, RetailInStorePickup and
     * RestaurantInStorePickup show the same label. readableNameRes therefore cannot identify a
     * constant; only key can.
     */
    RetailInStore(100012, R.string.order_type_in_store_pickup),
    RetailInStorePickup(100013, R.string.order_type_in_store_pickup),
    RetailCurbsidePickup(100014, R.string.order_type_curbside_pickup),
    RetailDriveThru(100015, R.string.order_type_retail_drive_thru),
    RetailShipment(100016, R.string.order_type_retail_shipment);

    public final int key;
    public final int readableNameRes;

    OrderType(int key, int readableNameRes) {
        this.key = key;
        this.readableNameRes = readableNameRes;
    }

    public static OrderType from(Integer type){
        // The null check must come before the loop, because comparing key with a null Integer
        // would unbox it and throw a NullPointerException.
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
