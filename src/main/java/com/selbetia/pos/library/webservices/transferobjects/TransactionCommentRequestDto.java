/*
 * Holds one comments string for a transaction comment request, bound to the JSON key Comments; the
 * copy constructor copies the base part and then shares the immutable string.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;

public class TransactionCommentRequestDto extends BaseDto {

	// Member Variables Serialized Names
	
	@SerializedName( "Comments" )
	private String mComments;
	
	// Accessors
	
	public String getComments() {
		return mComments;
	}
	
	public void setComments( final String comments ) {
		mComments = comments;
	}
	
	// Default Constructor
	
	public TransactionCommentRequestDto() {
		super();
	}
	
	// Copy Constructor
	
	public TransactionCommentRequestDto( final TransactionCommentRequestDto copy ) {
        super( copy );
		mComments = copy.mComments;
	}

}
