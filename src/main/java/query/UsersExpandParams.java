package query;

import java.util.HashMap;
import java.util.Map;

/**
 * Expand params for users
 *
 */
public class UsersExpandParams extends ExpandParams {


	private boolean users;

	@Override
	protected Map<String, Boolean> getParams() {
		// There is a single key, so setUsers(true) gives exactly ?expand[]=users.
		Map<String, Boolean> params = new HashMap<>();

		params.put("expand[]=users", users);

		return params;
	}

	/**
 	* Include users in the response.
	 */
	public void setUsers(boolean a) {
		this.users = a;
	}

}
