package query;

import java.util.HashMap;
import java.util.Map;

/**
 *  Expand parameter class used as contanier for all the expand params applicable
 *
 */
public class AgencyExpandParams extends ExpandParams {
	private boolean agencyRegisterTemplates;
	private boolean ampersandOnly;

	@Override
	protected Map<String, Boolean> getParams() {
		Map<String, Boolean> params = new HashMap<>();
		// ampersandOnly only changes formatting and never becomes a key.
		params.put("expand[]=agencyregistertemplates", agencyRegisterTemplates);
		return params;
	}

	/**
	 * override default behavior
	 */
	@Override
	public String toQueryString(){
		// Every param gets a leading &, e.g. &expand[]=agencyregistertemplates, so the result can
		// follow other parameters. When false, the base behaviour applies.
		if (ampersandOnly) {
			StringBuilder paramBuilder = new StringBuilder();
			for ( String param : getParams().keySet() ){
				if ( getParams().get(param)) {
					paramBuilder.append("&");
					paramBuilder.append(param);
				}
			}
			return paramBuilder.toString();
		} else {
			return super.toQueryString();
		}
	}

	/**
	 * Include All RegisterTemplates
	 */
	public void setAgencyRegisterTemplates(boolean r) {
		this.agencyRegisterTemplates = r;
	}

	/**
	 * Makes toQueryString prefix every param with <code>&</code> instead of starting with <code>?</code>
	 */
	public void setAmpersandOnly(boolean onlyAmps) {
		this.ampersandOnly = onlyAmps;
	}
}
