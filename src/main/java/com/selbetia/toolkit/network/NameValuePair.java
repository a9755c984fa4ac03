/*
 * Holds a name and a value that Android can write to a Parcel and rebuild from one. Equality and
 * hashing both cover the name and the value, so two pairs match only when each string is equal or
 * both are null.
 */
package com.selbetia.toolkit.network;

import android.os.Parcel;
import android.os.Parcelable;

import org.apache.http.util.LangUtils;

public class NameValuePair implements Parcelable {

	private String mName;
	private String mValue;

	public NameValuePair() {
	}

	/**
	 * Only this constructor rejects a null name. The no-argument constructor and the Parcel
	 * constructor can both leave mName null.
	 */
	public NameValuePair(String name, String value) {
		if (name != null) {
			mName = name;
			mValue = value;
		} else {
			throw new IllegalArgumentException("Name cannot be null");
		}
	}

	/**
	 * Reads the name first and the value second, the same order writeToParcel writes them.
	 * Changing either order would swap the two fields on the receiving side.
	 */
	private NameValuePair(Parcel in) {
		mName = in.readString();
		mValue = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (obj instanceof NameValuePair) {
			NameValuePair other = (NameValuePair) obj;
			// LangUtils.equals counts two nulls as equal, so two pairs with the same name and null
			// values compare equal.
			return LangUtils.equals(mName, other.getName()) && LangUtils.equals(mValue, other.getValue());
		}
		return false;
	}

	public String getName() {
		return mName;
	}

	public String getValue() {
		return mValue;
	}

	@Override
	public int hashCode() {
		// Starts from 17 and folds in the name and then the value, the same fields equals
		// compares, so equal pairs get equal hashes.
		int hash = 17;
		hash = LangUtils.hashCode(hash, mName);
		hash = LangUtils.hashCode(hash, mValue);
		return hash;
	}

	@Override
	public String toString() {
		// A null value prints literally, so name "a" with a null value gives "a=null".
		return this.mName + "=" + this.mValue;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mName);
		dest.writeString(mValue);
	}

	public static final Parcelable.Creator<NameValuePair> CREATOR = new Parcelable.Creator<NameValuePair>() {
		@Override
		public NameValuePair createFromParcel(Parcel in) {
			return new NameValuePair(in);
		}

		@Override
		public NameValuePair[] newArray(int size) {
			return new NameValuePair[size];
		}
	};
}
