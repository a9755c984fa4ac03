package validation;

/**
 * The parent interface for form content.  An object must implement this interface if a validator is to be used on it.
 *
 */
public interface FormItem {
	/**
	 * perform the validation, showing the validation overlay if the parameter is set to true
	 * @param showValidationOverlay
	 * @return true if valid
	 */
	public boolean validate(boolean showValidationOverlay);
	
	/**
	 * Add the defined type of validation to the content.
	 * @param validator
	 */
	public void addValidator(Validator validator);

}
