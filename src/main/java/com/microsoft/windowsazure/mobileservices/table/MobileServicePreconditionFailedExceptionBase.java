package com.microsoft.windowsazure.mobileservices.table;

import com.google.gson.JsonObject;
import com.microsoft.windowsazure.mobileservices.MobileServiceException;

public class MobileServicePreconditionFailedExceptionBase extends MobileServiceException{

	/**
	 * default serial version id
	 */
	private static final long serialVersionUID = 4489352410883725274L;

	private JsonObject mValue;
	
	/**
	 * Constructor for the MobileServicePreconditionFailedExceptionBase class
	 * 
	 * @param exception
	 *            The MobileServiceException that will be base of this exception
	 * @param value
	 * 			  The JsonObject that failed the precondition
	 */
	public MobileServicePreconditionFailedExceptionBase(MobileServiceException exception, JsonObject value) {
		super(exception.getMessage(), exception.getCause(), exception.getResponse());
		this.mValue = value;
	}
	
	/**
	 * Gets the JsonObject that failed the precondition
	 * 
	 * @return the JsonObject that failed the precondition
	 */
	public JsonObject getValue() {
		return mValue;
	}
	
	/**
	 * Sets the JsonObject that failed the precondition
	 * 
	 * @param value
	 * 				the JsonObject that failed the precondition
	 */	
	public void setValue(JsonObject value) {
		this.mValue = value;
	}
}
