/*
 * Immutable pair of nullable longitude and latitude values with value-based equality, hashing and
 * text form.
 */
package com.pelrizo.app.utils;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPosData {
	private final Double longitude;
	private final Double latitude;

	/**
	 * The argument order matters: longitude comes before latitude.
	 */
	public LocationPosData(
			Double longitude,
			Double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public final Double getLatitude() {
		return latitude;
	}

	public final Double getLongitude() {
		return longitude;
	}

	@Override
	public boolean equals(
			Object obj) {
		// Intrinsics.areEqual treats two nulls as equal, and Double.equals counts NaN equal to NaN
		// but 0.0 unequal to -0.0.
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof LocationPosData)) {
			return false;
		}
		LocationPosData data = (LocationPosData) obj;
		if (!Intrinsics.areEqual(longitude,data.longitude)) {
			return false;
		}
		if (!Intrinsics.areEqual(latitude,data.latitude)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Null fields hash as 0, matching equals; for example, both fields null gives 0.
		int result = 0;
		result = result*31 + (longitude!=null ? longitude.hashCode():0);
		result = result*31 + (latitude!=null ? latitude.hashCode():0);
		return result;
	}

	@Override
	public String toString() {
		return "LocationPosData(longitude="+longitude+", latitude="+latitude+")";
	}
}
