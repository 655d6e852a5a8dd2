/*
 * Defines the two-way JSON contract plus two static helpers that build schemas by reflection:
 * decodeSchema creates one instance and lets it read itself, and decodeSchemaArray runs
 * decodeSchema on each element of a named array. Creation failures are rethrown as JSONException,
 * so callers handle one exception type for both bad classes and bad JSON.
 */
package com.melsavan.interfaces.network.framwork;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * Base of the header and of every schema: a part of the protocol that reads itself from and
 * writes itself to a JSON object. Serializable, so schemas can travel in Intents.
 */
public abstract class ABSIO implements Serializable {

	public abstract void readFrom(JSONObject jsonObject) throws JSONException;

	public abstract JSONObject writeTo(JSONObject jsonObject) throws JSONException;

	/**
	 * A new instance of clazz (public no-arg constructor) filled by readFrom(jsonObject).
	 */
	public static ABSIO decodeSchema(Class clazz, JSONObject jsonObject) throws JSONException {
		ABSIO schema;
		try {
			schema = (ABSIO) clazz.newInstance();
		} catch (Exception e) {
			// Covers a missing or non-public no-arg constructor, an abstract class, and a class
			// that is not an ABSIO subclass, since that cast also fails inside the try.
			throw new JSONException("cannot create " + clazz.getName() + ": " + e);
		}
		schema.readFrom(jsonObject);
		return schema;
	}

	/**
	 * Decodes each object of the array under key. The result is a clazz[] at run time, so callers
	 * can cast it to their schema array type.
	 */
	public static ABSIO[] decodeSchemaArray(Class clazz, String key, JSONObject jsonObject) throws JSONException {
		// Throws JSONException when key is missing or does not hold an array.
		JSONArray array = jsonObject.getJSONArray(key);
		// clazz must be an ABSIO subclass for this cast to hold. An empty JSON array gives a
		// zero-length array, not null.
		ABSIO[] schemas = (ABSIO[]) Array.newInstance(clazz, array.length());
		for (int i = 0; i < array.length(); i++) {
			// The first element that is not an object, or that fails to decode, aborts the whole
			// array.
			schemas[i] = decodeSchema(clazz, array.getJSONObject(i));
		}
		return schemas;
	}
}
