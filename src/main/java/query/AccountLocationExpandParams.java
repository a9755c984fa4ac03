package query;

import java.util.HashMap;
import java.util.Map;

/**
 * Expand params for account locations
 * 
 *
 */
public class AccountLocationExpandParams extends ExpandParams  {
	private boolean accountLocation;
	private boolean register;

	@Override
	protected Map<String, Boolean> getParams() {
		// With both flags set, the query is ?expand[]=accountlocation&expand[]=register, in either
		// order.
		Map<String, Boolean> params = new HashMap<>();
		params.put("expand[]=accountlocation", accountLocation);
		params.put("expand[]=register", register);
		return params;
	}
	/**
	 * Include account location in response.
	 */
	public void setAccountLocation(boolean a) {
		this.accountLocation = a;
	}
	/**
	 * Include Register in response.
	 */
	public void setRegister(boolean r) {
		this.register = r;
	}
}
