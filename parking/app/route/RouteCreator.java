package app.route;

import context.ExecutionContext;
import net.RouteException;
import net.RouteRequest;
import net.TargetHost;

/**
 * Failure to build the route is signalled by RouteException.
 */
public interface RouteCreator {

    ResolvedRoute createRoute(TargetHost target, RouteRequest request, ExecutionContext context) throws RouteException;
}
