package app.route;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.protocol.HttpContext;

/**
 * Failure to build the route is signalled by HttpException.
 */
public interface RouteCreator {

    HttpRoute createRoute(HttpHost target, HttpRequest request, HttpContext context) throws HttpException;
}
