/*
 * Holds a single batch notification kind with key 100000. fromKey returns it for that key and
 * returns null for any other key.
 */
package com.selbetia.pos.library.webservices.enums;

@Deprecated
public enum BatchNotificationType {
    FailedAutoClose(100000);

    public int key;

    BatchNotificationType(int key) {
        this.key = key;
    }

    public static BatchNotificationType fromKey(int key){
        for (BatchNotificationType BatchNotificationType : BatchNotificationType.values()){
            if(BatchNotificationType.key == key){
                return BatchNotificationType;
            }
        }
        return null;
    }
}
