/*
 * Rates a planned route against the route in use as an int.
 */
package app.route;

public interface RouteComparator {

    int compare(Route planned, Route get);
}
