package query;

import java.util.HashMap;
import java.util.Map;

/**
 * Expand params for accounts
 *
 */
public class AccountExpandParams extends ExpandParams {
	
	private boolean accountLocations;
	private boolean accountDevices;
	
	@Override
	protected Map<String, Boolean> getParams() {
		// Keys appear only when their flag is true. With neither flag set, toQueryString returns
		// an empty string.
		Map<String, Boolean> params = new HashMap<>();
		  params.put("expand[]=accountlocations", accountLocations);
		  params.put("expand[]=accountdevices", accountDevices);
		return params;
	}

	/**
	 * Will include the devices of this account<br>
	 */
	public void setAccountDevices(boolean aD) {
		this.accountDevices = aD;
	}

	/**
	 * Will include the Account Locations<br>
	 * 
	 */
	public void setAccountLocations(boolean aL) {
		this.accountLocations = aL;
	}
	

}
