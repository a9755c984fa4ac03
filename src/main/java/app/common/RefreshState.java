/*
 * Four states a refresh can report: loading, progress update, completion or error.
 */
package app.common;

public enum RefreshState {
  LOADING, PROGRESS_UPDATE, REFRESH_COMPLETE, ERROR
}
