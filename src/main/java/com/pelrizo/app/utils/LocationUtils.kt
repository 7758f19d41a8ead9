/*
 * Returns a GPS and a network coordinate pair, taken from nullable fields that single-update
 * listeners fill in asynchronously. getCurrentLocation first calls requestLocationUpdates, then at
 * once reads the cached values, falling back to the passive fix and last-known locations. An early
 * call usually returns last-known or null values, and later calls see what the listeners stored. A
 * locating flag that clears after 20 seconds limits how often requests go out, and each provider
 * is asked at most three times and only while its cached value is null. No code clears a stored
 * value, so once a fix arrives it is returned from then on.
 */
package com.pelrizo.app.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat

object LocationUtils {
    private var locationManager: LocationManager? = null
    /**
     * Set only by the listeners; once non-null, no further updates are requested for GPS.
     */
    private var gpsLocation: LocationPosData? = null
    private var networkLocation: LocationPosData? = null
    private var passiveLocation: LocationPosData? = null

    /**
     * These counts are never reset, so after three requests that bring no fix, that provider is
     * not asked again.
     */
    private var gpsRetryCount = 0
    private var networkRetryCount = 0
    private var passiveRetryCount = 0
    private val timeoutSeconds = 20
    /**
     * Stays true from a request until the 20-second timer fires, and blocks repeated requests in
     * the meantime.
     */
    private var locating = false
    /**
     * Bound to the main looper, so the reset timer runs on the main thread whichever thread calls.
     */
    private val handler = Handler(Looper.getMainLooper())

    private class GpsLocationListener : LocationListener {
        override fun onLocationChanged(location: Location) {
            // The LocationPosData arguments are longitude first, then latitude.
            gpsLocation = LocationPosData(location.longitude, location.latitude)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    private class NetworkLocationListener : LocationListener {
        override fun onLocationChanged(location: Location) {
            networkLocation = LocationPosData(location.longitude, location.latitude)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    private class PassiveLocationListener : LocationListener {
        override fun onLocationChanged(location: Location) {
            passiveLocation = LocationPosData(location.longitude, location.latitude)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    /**
     * Both fine and coarse permission are required; if either is missing, this returns null
     * instead of calling LocationManager.
     */
    private fun getLastKnownPoint(context: Context, provider: String): LocationPosData? {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }

        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // This is the provider's cached fix, which may be old; it is null when the provider has
        // none.
        val location = lm.getLastKnownLocation(provider) ?: return null
        return LocationPosData(location.longitude, location.latitude)
    }

    private fun resetLocating() {
        locating = false
    }

    fun getCurrentLocation(
        context: Context
    ): LocationData {
        // The requests are asynchronous, so the values read below come from earlier updates, not
        // from this call.
        requestLocationUpdates(context)
        // For the GPS slot, the passive fix is preferred over the last-known GPS location.
        val gps = gpsLocation
            ?: passiveLocation // GPS 没有结果时使用 passive
            ?: getLastKnownPoint(context, LocationManager.GPS_PROVIDER)
        val network = networkLocation
            ?: getLastKnownPoint(context, LocationManager.NETWORK_PROVIDER)

        return LocationData(gps, network)
    }

    fun requestLocationUpdates(
        context: Context
    ) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // Returns early while a round is in progress, even if the call comes from a different
        // context.
        if (locating) return
        locating = true
        // Pending callbacks are cleared first, so only one reset timer is ever queued.
        handler.removeCallbacksAndMessages(null)
        // For example, 20 × 1000 gives 20000 ms; after that, a new call can request again if the
        // retry counts allow.
        handler.postDelayed({
            resetLocating()
        }, timeoutSeconds * 1000L)

        // The system service is looked up from the first context and reused from then on.
        if (locationManager == null) {
            locationManager =
                context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }
        locationManager?.let { lm ->
            // GPS
            if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                gpsLocation == null &&
                gpsRetryCount < 3
            ) {
                // The count rises when a request is sent, not when it fails; for example, three
                // rounds without a fix bring gpsRetryCount to 3, and GPS is skipped after that.
                gpsRetryCount++
                lm.requestSingleUpdate(
                    LocationManager.GPS_PROVIDER,
                    GpsLocationListener(),
                    null
                )
            }
            // Network
            if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) &&
                networkLocation == null &&
                networkRetryCount < 3
            ) {
                networkRetryCount++
                lm.requestSingleUpdate(
                    LocationManager.NETWORK_PROVIDER,
                    NetworkLocationListener(),
                    null
                )
            }
            // Passive
            if (lm.isProviderEnabled(LocationManager.PASSIVE_PROVIDER) &&
                passiveLocation == null &&
                passiveRetryCount < 3
            ) {
                passiveRetryCount++
                lm.requestSingleUpdate(
                    LocationManager.PASSIVE_PROVIDER,
                    PassiveLocationListener(),
                    null
                )
            }
        }
    }

    /**
     * Does nothing; the cached locations, counters and any pending timer are left as they are.
     */
    fun release() {
    }

}
