package com.pelrizo.app.model

/**
 * Payload of "common/sttyfw"; no code reads its fields, so none are declared.
 */
class ServiceStatusModel
