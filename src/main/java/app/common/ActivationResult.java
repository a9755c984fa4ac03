/*
 * Names the outcomes an activation attempt can report, from completion to several failure causes.
 */
package app.common;

public enum ActivationResult {
  NotNeeded, Complete, Error, Busy, InvalidAuthToken, InvalidRegister, LocationInactive, AccountInactive
}
