package com.pelrizo.support.data

/**
 * Connect timeout in milliseconds for one API method, applied per call by [DataRequestFactory].
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequestTimeout(val connectTimeout: Int)
