package validation;

/**
 * A basic interface for validating content.
 *
 */
public interface Validator {

	/**
	 * Perform the validation check.
	 * @param content
	 * @return true if valid
	 */
	public boolean isValid(String content);

    /**
     * AbstractValidator returns the string passed to its constructor.
     */
    public String getMessage();
	
}
