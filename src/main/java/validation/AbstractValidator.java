/*
 * Holds the failure message for concrete validators, leaving isValid for subclasses.
 */
package validation;

abstract class AbstractValidator implements Validator {
		private String mMessage;
		
	    public AbstractValidator(String message){
	    	mMessage = message;
	    }
	    
	    @Override
	    public String getMessage(){
	    	return mMessage;
	    }
	}
