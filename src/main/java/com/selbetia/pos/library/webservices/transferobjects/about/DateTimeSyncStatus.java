/*
 * Three plain constants, On, Off and Unconfirmed, carrying no data.
 */
package com.selbetia.pos.library.webservices.transferobjects.about;

public enum DateTimeSyncStatus {
	On,
	Off,
	Unconfirmed,

}
