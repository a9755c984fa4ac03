package com.selbetia.pos.library.webservices.enums;

/**
 * Keys of the swiped-card metadata maps.
 */
public enum SwiperMetaData {
}
