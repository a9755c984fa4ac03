/*
 * Holds a list of portal report configurations and accepts either an object payload or a bare JSON
 * array. fromJson peeks at the first JSON value to pick the path, and the copy constructor
 * deep-copies each entry.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import json.GsonFactory;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.selbetia.pos.library.utils.PosLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONTokener;

public class PortalReportConfigListDto extends BaseDto
{

	@SerializedName("Data")
	private List<PortalReportConfigDto> mData;

	public PortalReportConfigListDto()
	{
	}

	/**
	 * Returns this after an array, or whatever the base fromJson returns otherwise; any exception,
	 * including one from the base call, is logged and this is returned with mData unchanged.
	 */
	@Override public BaseDto fromJson(String json)
	{
		try
		{
			// A bare JSON array is parsed directly into the data list
			Object jsonObj = new JSONTokener(json).nextValue();
			if (!(jsonObj instanceof JSONArray))
				return super.fromJson(json);

			// The anonymous TypeToken subclass keeps the element type that erasure would drop, so
			// Gson builds PortalReportConfigDto elements.
			Type collectionType = new TypeToken<List<PortalReportConfigDto>>()
			{
			}.getType();
			mData = GsonFactory.getAdapterGson().fromJson(json, collectionType);
		}
		catch (Exception ex)
		{
			PosLogger.logException(ex);
		}
		return this;
	}

	public List<PortalReportConfigDto> getData()
	{
		return mData;
	}

	public void setData(List<PortalReportConfigDto> data)
	{
		this.mData = data;
	}

	public PortalReportConfigListDto(PortalReportConfigListDto clone)
	{
		super(clone);
		// A null list stays null; each element goes through the PortalReportConfigDto copy
		// constructor, which reads its fields, so elements must not be null.
		if (clone.mData != null)
		{
			mData = new ArrayList<>(clone.mData.size());
			for (PortalReportConfigDto child : clone.mData)
			{
				mData.add(new PortalReportConfigDto(child));
			}
		}
	}
}
