package com.pelrizo.support.data

/**
 * Host of an API interface. [DataRequestFactory] uses [releaseUrl] unless the system property
 * "api.base.url" is set, which then serves every interface (runs and tests point it at a local
 * server).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BaseUrl(val releaseUrl: String, val testUrl: String = "")
