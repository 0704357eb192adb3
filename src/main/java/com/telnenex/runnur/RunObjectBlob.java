/*
 * Holds the Gson-mapped fields of one run-detail blob record: an id, a completion flag, a
 * container name, a resource name, a URI and a sasQueryString value. The string fields other than
 * the id start empty, and the five-argument constructor sends each value through its setter.
 * Equality and hashing depend on the id alone.
 */
package com.telnenex.runnur;

import com.google.gson.annotations.SerializedName;

public class RunObjectBlob {

	public RunObjectBlob() {
	}

	/**
	 * RunObjectBlob item id
	 */
	@com.google.gson.annotations.SerializedName("id")
	private String mId;
	/**
	 * Without an explicit initial value this starts false, and only the JSON key "complete" or
	 * setComplete changes it.
	 */
	@SerializedName("complete")
	private boolean mComplete;

	@SerializedName("rundetailcontainerblob")
	private String mContainerName = "";
	@SerializedName("RunDetailResource")
	private String mResourceName = "";
	@SerializedName("Uri")
	private String mUri = "";
	@SerializedName("sasQueryString")
	private String mSasQueryString = "";


	public String getUri() {
		return mUri;
	}

	public final void setUri(String uri) {
		mUri = uri;
	}

	public String getContainerName() {
		return mContainerName;
	}

	public final void setContainerName(String containerName) {
		mContainerName = containerName;
	}

	public String getResourceName() {
		return mResourceName;
	}

	public final void setResourceName(String resourceName) {
		mResourceName = resourceName;
	}

	public String getSasQueryString() {
		return mSasQueryString;
	}

	public final void setSasQueryString(String sasQueryString) {
		mSasQueryString = sasQueryString;
	}

	public RunObjectBlob(String id, String containerName, String resourceName, String uri,
                         String sasQueryString) {
		this.setId(id);
		this.setContainerName(containerName);
		this.setResourceName(resourceName);
		this.setUri(uri);
		this.setSasQueryString(sasQueryString);
	}

	/**
	 * @return the mId
	 */
	public String getId() {
		return mId;
	}

	/**
	 * @param id
	 *            the mId to set
	 */
	public final void setId(String id) {
		mId = id;
	}

	public boolean isComplete() {
		return mComplete;
	}

	public void setComplete(boolean complete) {
		mComplete = complete;
	}

	/**
	 * Two blobs are equal when both ids are null or the ids are equal; the other fields take no
	 * part.
	 */
	@Override
	public boolean equals(Object o) {
		return o instanceof RunObjectBlob
				&& (mId == null ? ((RunObjectBlob) o).mId == null : mId.equals(((RunObjectBlob) o).mId));
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, which keeps hashCode consistent with equals treating two null ids
		// as equal.
		return mId == null ? 0 : mId.hashCode();
	}
}
