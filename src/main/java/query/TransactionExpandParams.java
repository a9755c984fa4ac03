/*
 * Builds the expand query for transaction requests. getParams pairs fourteen expand keys,
 * including nested items ones, with boolean fields, and the inherited toQueryString keeps only the
 * true ones.
 */
package query;

import java.util.HashMap;
import java.util.Map;

/**
 * Expand params for transactions
 *
 */
public class TransactionExpandParams extends ExpandParams {
 
 private boolean
   all,
   parentTransaction,
   accountLocation,
   batch,
   serverUser,
   register,
   tenders,
   items,
   discounts,
   taxes,
   itemsModifiers,
   itemsDiscounts,
   itemsTaxes,
   notes;

  @Override
  protected Map<String, Boolean> getParams() {
      // Every flag defaults to false, so a fresh instance produces an empty query string.
      Map<String, Boolean> params = new HashMap<>();
      params.put("expand[]=all", all);
      params.put("expand[]=parenttransaction", parentTransaction);
      params.put("expand[]=accountlocation", accountLocation);
      params.put("expand[]=batch", batch);
      params.put("expand[]=register", register);
      params.put("expand[]=serveruser", serverUser);
      params.put("expand[]=tenders", tenders);
      params.put("expand[]=discounts", discounts);
      params.put("expand[]=taxes", taxes);
      params.put("expand[]=items", items);
      params.put("expand[]=items.modifiers", itemsModifiers);
      params.put("expand[]=items.discounts", itemsDiscounts);
      params.put("expand[]=items.taxes", itemsTaxes);
      params.put("expand[]=notes", notes);
    return params;
  }
  
  /**
   * Expand all expandable fields.
   * @param a flag
   */
  public void setAll (boolean a) {
    // With only this flag set, toQueryString returns ?expand[]=all.
    this.all = a;
  }
}
