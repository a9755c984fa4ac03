package app.api;

import java.util.Map;

import query.AccountLocationExpandParams;

public class DepositExpansion extends AccountLocationExpandParams {

    private boolean expandDeposits;


    @Override
    protected Map<String, Boolean> getParams() {
        Map<String, Boolean> params = super.getParams();

        params.put("expand[]=Deposits", this.expandDeposits);

        return params;
    }

    public void setExpandDeposits(boolean set) {
        this.expandDeposits = set;
    }
}
