/*
 * Builds a tree of nodes that each carry a tag and a length. A new node links itself into its
 * parent's children list, and TlvElement objects attach themselves to a node's packets list.
 */
package com.syvivia.mobile.android.mtlib;

import java.util.LinkedList;

class TlvNode {
    TlvNode parent;
    LinkedList<TlvNode> children;
    int tag;
    int length;
    LinkedList<TlvElement> packets;

    TlvNode (TlvNode parent, int tag, int length) {
        this.parent = parent;
        this.tag = tag;
        this.length = length;
        children = new LinkedList<TlvNode>();
        // A null parent makes this node a root that no other node lists as a child.
        if (parent != null) {
            parent.children.add(this);
        }
        packets = new LinkedList<TlvElement>();
    }

    void addPacket(TlvElement packet) {
        packets.add(packet);
    }
}
