/*
 * Orders items by their State name, casting each item to State, so any other type throws a
 * ClassCastException.
 */
package com.selbetia.posmobile.ui.flow.createinvoice

import com.selbetia.posmobile.data.entities.State

internal class StateNameComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as State).name, (o2 as State).name)
    }
}
