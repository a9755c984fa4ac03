/*
 * Adds three batch-related expansion flags on top of the parameters that
 * AccountLocationExpandParams collects; each flag is a plain field that starts false and changes
 * only through its setter.
 */
package app.api;

import java.util.Map;

import query.AccountLocationExpandParams;

public class DepositExpansion extends AccountLocationExpandParams {

    private boolean expandBatch;
    private boolean expandTenders;
    private boolean expandDeposits;


    @Override
    protected Map<String, Boolean> getParams() {
        // All three entries are written even when a flag is false, so the map always carries these
        // keys next to whatever the superclass supplied.
        Map<String, Boolean> params = super.getParams();

        params.put("expand[]=Batch", this.expandBatch);
        params.put("expand[]=Tenders", this.expandTenders);
        params.put("expand[]=Deposits", this.expandDeposits);

        return params;
    }

    public void setExpandBatch(boolean set) {
        this.expandBatch = set;
    }

    public void setExpandTenders(boolean set) {
        this.expandTenders = set;
    }

    public void setExpandDeposits(boolean set) {
        this.expandDeposits = set;
    }
}
