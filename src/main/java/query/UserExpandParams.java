/*
 * Builds the expand query for user requests. Eight capitalized expand keys, some nested under User
 * and AccountLocation, are paired with boolean fields, and the inherited toQueryString keeps only
 * the true ones.
 */
package query;

import java.util.HashMap;
import java.util.Map;

/**
 * Expand params for a user
 *
 */
public class UserExpandParams  extends ExpandParams {
  private boolean user;
  private boolean userPermissions;
  private boolean accountLocation;
  private boolean accountLocationPaymentTypes;
  private boolean accountLocationPaymentCardTypes;
  private boolean accountLocationAccount;
  private boolean agency;
  private boolean accountLocationReceiptTypes;

  @Override
  protected Map<String, Boolean> getParams() {
    Map<String, Boolean> params = new HashMap<>();
    // These keys keep this exact capitalization, unlike the lowercase keys of the other expand
    // classes.
    params.put("expand[]=User", user);
    params.put("expand[]=User.Permissions", userPermissions);
    
    params.put("expand[]=AccountLocation", accountLocation);
    params.put("expand[]=AccountLocation.PaymentTypes", accountLocationPaymentTypes);
    params.put("expand[]=AccountLocation.PaymentCardTypes", accountLocationPaymentCardTypes);
    params.put("expand[]=AccountLocation.Account", accountLocationAccount);
    params.put("expand[]=AccountLocation.ReceiptTypes", accountLocationReceiptTypes);
    
    params.put("expand[]=Agency", agency);
    return params;
  }
  /**
   * Include agency in the response.
   * @param a true or false
   */
  public void setAgency(boolean a) {
    // Setting both agency and user gives two keys joined by &, such as
    // ?expand[]=User&expand[]=Agency, in HashMap iteration order.
    this.agency = a;
  }
  
  /**
   * Include user permissions in the response.
   */
  public void setUserPermissions (boolean a) {
    this.userPermissions = a;
  }
  
  /**
   * Include user in the response.
   */
  public void setUser (boolean a) {
    this.user = a;
  }

}
