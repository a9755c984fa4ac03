package com.syvivia.mobile.android.mtlib;

/**
 * Whether the card data collected so far is complete.
 */
enum DataState {
    DataNotReady,
    DataReady,
    DataError
}
