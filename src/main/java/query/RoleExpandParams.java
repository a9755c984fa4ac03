package query;

import java.util.HashMap;
import java.util.Map;

/**
 * Expand params for roles
 *
 */
public class RoleExpandParams extends ExpandParams {
  private boolean permissions;
  private boolean roleAssns;

  @Override
  protected Map<String, Boolean> getParams() {
    // With both flags set, the query is ?expand[]=permissions&expand[]=roleassns, in map iteration
    // order.
    Map<String, Boolean> params = new HashMap<>();
    params.put("expand[]=permissions", permissions);
    params.put("expand[]=roleassns", roleAssns);
    return params;
  }

  /**
   * Include role permissions in the response.
   */
  public void setPermissions (boolean a) {
    this.permissions = a;
  }
  
  /**
   * Include role assignments in the response.
   */
  public void setRoleAssns (boolean a) {
    this.roleAssns = a;
  }

}
