/*
 * Builds the expand query for location requests from eleven boolean flags. getParams maps each
 * fixed expand key to its flag, and the inherited toQueryString keeps only the true entries. With
 * just account and brand set, the result is those two keys after a leading ? and joined by &, in
 * HashMap iteration order.
 */
package query;

import java.util.HashMap;
import java.util.Map;

/**
 * Expand params for locations
 *
 */
public class LocationExpandParams extends ExpandParams {
	
	private boolean organizationFlag;
	private boolean accountFlag;
	private boolean brandFlag;
	private boolean paymentTypesFlag;
	private boolean paymentCardTypesFlag;
	private boolean receiptTypesFlag;
	
	private boolean timeClockConfigurationFlag;
	private boolean supportedHardwareIdsFlag;
	private boolean agencyRegisterTemplatesFlag;
	private boolean onlineOrderingLocationFlag;
	private boolean invoicingLocationFlag;
	
	@Override
	protected Map<String, Boolean> getParams() {
		// A new map is built on every call, and toQueryString calls this more than once per key,
		// so each call reflects the flags at that moment.
		Map<String, Boolean> params = new HashMap<>();
		params.put("expand[]=account", accountFlag);
		params.put("expand[]=brand", brandFlag);
		params.put("expand[]=onlineorderinglocation", onlineOrderingLocationFlag);
		params.put("expand[]=organization", organizationFlag);

		params.put("expand[]=paymenttypes", paymentTypesFlag);
		params.put("expand[]=paymentcardtypes", paymentCardTypesFlag);
		params.put("expand[]=receipttypes", receiptTypesFlag);
		
		params.put("expand[]=timeclockconfiguration",	timeClockConfigurationFlag);
		params.put("expand[]=supportedhardwareids", 	supportedHardwareIdsFlag);
		params.put("expand[]=agencyregistertemplates", 	agencyRegisterTemplatesFlag);
		params.put("expand[]=invoicinglocation", 		invoicingLocationFlag);

		return params;
	}

	/**
	 * Include Account in the response.
	 */
	public void setAccount(boolean a) {
		this.accountFlag = a;
	}
	/**
	 * Turns the agencyregistertemplates key on or off. Like the other setters it only stores the
	 * flag, which is read at the next getParams call.
	 */
	public void setAgencyRegisterTemplates(boolean a) {
		this.agencyRegisterTemplatesFlag = a;
	}
	
	/**
	 * Include Brand in the response.
	 */
	public void setBrand(boolean a) {
		this.brandFlag = a;
	}
	public void setInvoicingLocation(boolean a) {
		this.invoicingLocationFlag = a;
	}

	/**
	 * Include Credit Card types in the response
	 * @param a flag
	 */
	public void setPaymentCardTypes(boolean a) {
		this.paymentCardTypesFlag = a;
	}

	/**
	 * Include Payment types in the response
	 * @param a flag
	 */
	public void setPaymentTypes(boolean a) {
		this.paymentTypesFlag = a;
	}
	  
	/**
	 * Include Receipt types in the response.
	 */
	public void setReceiptTypes(boolean a) {
		this.receiptTypesFlag = a;
	}
	
	public void setTimeClockConfiguration(boolean a) {
		this.timeClockConfigurationFlag = a;
	}
	
}
