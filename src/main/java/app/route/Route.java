package app.route;

import java.net.InetAddress;

import org.apache.http.HttpHost;

/**
 * DefaultRouteComparator uses the hop count, hops, target, tunnelling, layering, security and
 * local address of a route.
 */
public interface Route {


    /**
     * @return whether the route is secure.
     */
    boolean isSecured();

    /**
     * @return number of hops in the route.
     */
    int getHopCount();

    /**
     * @return whether the route is tunnelled
     *         through a proxy.
     */
    boolean isTunnelled();

    HttpHost getProxy();

    /**
     * @param index the index of the hop, starting from zero.
     * @return HttpHost at hop
     */
    HttpHost getHopAt(int index);

    HttpHost getTargetHost();

    /**
     * A null value on the planned route places no constraint in
     * DefaultRouteComparator.compareDirect.
     */
    InetAddress getLocalAddress();

    /**
     * @return whether the route is layered.
     */
    boolean isLayered();

    enum TunnelType {

        /**
         * The route is direct, not tunnelled through a proxy.
         */
        PLAIN,

        /**
         * The route is tunnelled through one or more proxies.
         */
        TUNNELLED
    }

    enum LayerType {

        PLAIN,

        LAYERED
    }
}
