/*
 * Rates a planned route against the current one: -1 means they cannot be matched, 0 means they are
 * equal, and a positive value names the next step. A missing or empty current route rates 1 for a
 * direct plan and 2 for a multi-hop plan. Otherwise a plan with more than one hop is checked as
 * tunnelled, and any other plan as direct.
 */
package app.route;

import org.apache.http.util.Args;

public class DefaultRouteComparator implements RouteComparator {

    @Override
    public int compare(Route root, Route toBeCompared) {
        // A null plan throws IllegalArgumentException.
        Args.notNull(root, "Planned route");

        int cmp;

        if (toBeCompared == null || toBeCompared.getHopCount() < 1)
            cmp = initialRating(root);
        else if (root.getHopCount() > 1)
            cmp = compareTunnelled(root, toBeCompared);
        else
            cmp = compareDirect(root, toBeCompared);

        return cmp;
    }

    protected int compareDirect(Route root, Route toBeCompared) {
        int cmp = -1;

        int rootDim = toBeCompared.getHopCount();

        if (rootDim > 1)
            return cmp;

        if (!root.getTargetHost().equals(toBeCompared.getTargetHost()))
            return cmp;

        if (root.isSecured() != toBeCompared.isSecured())
            return cmp;

        // A null local address in the plan matches any local address.
        if (root.getLocalAddress() != null && !root.getLocalAddress().equals(toBeCompared.getLocalAddress()))
            return cmp;

        return 0;
    }

    protected int initialRating(Route route) {
        return route.getHopCount() > 1 ? 2 : 1;
    }

    protected int compareTunnelled(Route root, Route toBeCompared) {
        int cmp = -1;

        int rootDim = toBeCompared.getHopCount();

        if (rootDim < 2)
            return cmp;

        if (!root.getTargetHost().equals(toBeCompared.getTargetHost()))
            return cmp;

        int thisDim = root.getHopCount();

        if (thisDim < rootDim)
            return cmp;

        // The last hop of the current route is left out of this check. For example, a 3-hop plan
        // against a 2-hop route compares only hop 0 and, if it matches, returns 4 below.
        for (int i = 0; i < rootDim - 1; i++) {
            if (!root.getHopAt(i).equals(toBeCompared.getHopAt(i)))
                return cmp;
        }

        // at this point we know that both routes agree on the target and
        // on the common hops, if there are such

        if (thisDim > rootDim)
            return 4;

        // both plans are equally long
        if (toBeCompared.isTunnelled() && !root.isTunnelled())
            return cmp;

        // Rejections come before the positive codes, so a current route that is already tunnelled
        // or layered when the plan is not returns -1.
        if (toBeCompared.isLayered() && !root.isLayered())
            return cmp;

        if (root.isTunnelled() && !toBeCompared.isTunnelled())
            return 3;

        if (root.isLayered() && !toBeCompared.isLayered())
            return 5;

        if (root.isSecured() != toBeCompared.isSecured())
            return cmp;

        return 0;
    }

}
