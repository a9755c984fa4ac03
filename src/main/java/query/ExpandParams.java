package query;

import java.util.Map;

/**
 * Base Expand Params class for composing expand query parameters<br>
 * Turns the various flags passed from other classes into a uniform list of expand params
 * <br><br>
 * The params are used to conform the the following structure of REST requests
 * <pre>http://base-url?paramName1=paramValue1&paramName2=paramValue2
 * </pre>
 *
 */
public abstract class ExpandParams {
	
	/**
	 * Overriding classes should populate this map
	 */
	protected abstract Map<String, Boolean> getParams();
	
	/**
	 * Use this method to construct the query string, and append it to your request
	 * 
	 * @return
	 * Constructs a query string, including <code>?</code> character
	 */
	public String toQueryString() {
		// Only true flags are added. The first gets ? and the rest get &, e.g.
		// ?expand[]=account&expand[]=brand. With no true flag the result is an empty string, and
		// the order follows the map's iteration.
		StringBuilder paramBuilder = new StringBuilder();
		for ( String param : getParams().keySet() ){
			if ( getParams().get(param)) {
					paramBuilder.append((paramBuilder.length() > 0) ? "&" : "?");
					paramBuilder.append(param);
			}
		}
		return paramBuilder.toString();
	}
}
