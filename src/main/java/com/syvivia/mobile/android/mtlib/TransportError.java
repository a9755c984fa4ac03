/*
 * Names six transport failure kinds: timeouts within and between packets, and transaction, packet,
 * missing-packet and checksum errors.
 */
package com.syvivia.mobile.android.mtlib;

enum TransportError {
    INTRA_PACKET_TIMEOUT,
    INTER_PACKET_TIMEOUT,
    TRANSACTION_ERROR,
    PACKET_ERROR,
    MISSING_PACKET_ERROR,
    CHECKSUM_ERROR
}
