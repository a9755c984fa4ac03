/*
 * An int value tied to one TlvNode that registers itself with that node when built.
 */
package com.syvivia.mobile.android.mtlib;

class TlvElement {
    int value;
    TlvNode owner;

    /**
     * The owner must be non-null, since the constructor adds this element to the owner's packets
     * list.
     */
    TlvElement(TlvNode owner) {
        this.owner = owner;
        owner.addPacket(this);
    }
}
