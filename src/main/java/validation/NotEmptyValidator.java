package validation;

import android.text.TextUtils;

/**
 * Checks that the input content is neither null nor the empty string
 *
 */
public class NotEmptyValidator extends AbstractValidator{

	public NotEmptyValidator(String message){
		super(message);
	}
	
	/**
	 * Whitespace-only input such as " " counts as valid; only null and "" fail.
	 */
	@Override
	public boolean isValid(String content) {
		return (!TextUtils.isEmpty(content));
	}

}
