package validation;

import java.util.ArrayList;
import java.util.List;

/**
 * Validates a list of form items.
 */
public class FormValidator {
	private List<FormItem> items = new ArrayList<FormItem>();
	  
    /**
     * FormValidator constructor.
     */
    public FormValidator() {

    }

    /**
     * Validators are attached to the item itself and stay there after removeItem. Adding an item
     * twice validates it twice.
     */
    public FormValidator addItem(FormItem item, Validator... validators){
    	for(Validator v: validators){
    		item.addValidator(v);
    	}
    	items.add(item);  	
    	return this;
    }
    
    /**
     * Only the first entry equal to the item is removed.
     */
    public FormValidator removeItem(FormItem item){
    	items.remove(item);
    	return this;
    }
    
    /**
     * Checks every item, even after one fails, and always shows the overlay.
     */
    public boolean validate(){
    	return validateWithMode(true);
    }
    	
    /**
     * Setting mode to true causes all items to be validated.  
     * Setting mode to false will cause that function to return false once an invalid item is found and not continue
     * to validate the rest of the items.
     * @param mode
     * @return true if all items of the form are valid.
     */
    public boolean validateWithMode(boolean mode){
    	return validateItems(mode, true);
    }
    
    /**
     * 
     * @return true if all items of the forms are valid.
     */
    public boolean validateItems(boolean continueEvenWhereInvalid, boolean showValidationOverlay){
    	// An empty list is valid. Items before a null entry have already been validated, and may
    	// show overlays, when the exception is thrown.
    	boolean valid = true;
	    for(FormItem f: items){
	    	if(f == null){
	    		throw new NullPointerException("Cannot validate null form item at index " 
	    				+ items.indexOf(null) + ".");
	    	}else if(!f.validate(showValidationOverlay)){
	    		valid = false;
	    		// Later items are neither validated nor shown with an overlay.
	    		if(!continueEvenWhereInvalid)
	    			return false;
	    	}
	 	}
    	return valid;
    }
}
