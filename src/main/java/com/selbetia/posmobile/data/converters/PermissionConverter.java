/*
 * Room type converters for Permission: a single permission is stored as its integer key, and a
 * list of permissions as an int array of keys. Each direction goes through the key, with
 * Permission.fromKey turning keys back into constants.
 */
package com.selbetia.posmobile.data.converters;

import androidx.room.TypeConverter;

import com.selbetia.pos.library.webservices.enums.Permission;
import com.selbetia.posmobile.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class PermissionConverter {
    public static final PermissionConverter INSTANCE = new PermissionConverter();

    private PermissionConverter() {
    }

    @TypeConverter
    public static final int toInteger(Permission permission) {
        // A null permission is written as -1.
        return permission != null ? permission.key : -1;
    }

    @TypeConverter
    public static final Permission toPermission(int permission) {
        Permission result = Permission.fromKey(permission);
        return result;
    }

    @TypeConverter
    public static final int[] toIntArray(List<? extends Permission> permissions) {
        // An empty list, or whatever CollectionUtils.isEmpty accepts, yields an empty array rather
        // than null.
        if (CollectionUtils.isEmpty(permissions)) {
            return new int[0];
        }
        // The array keeps the list's order, one key per element.
        int[] intArr = new int[permissions.size()];
        int size = permissions.size();
        int i = 0;
        while (i < size) {
            intArr[i] = permissions.get(i).key;
            i++;
        }
        return intArr;
    }

    @TypeConverter
    public static final List<Permission> toPermissions(int[] permissionInts) {
        // A null array gives an empty list, and keys that fromKey maps to null are dropped; for
        // example, an array of two keys where one has no matching Permission reads back as a
        // one-element list.
        List<Permission> permissions = new ArrayList<>();
        if (permissionInts != null) {
            for (int i : permissionInts) {
                Permission permission = Permission.fromKey(i);
                if (permission != null) {
                    permissions.add(permission);
                }
            }
        }
        return permissions;
    }
}
