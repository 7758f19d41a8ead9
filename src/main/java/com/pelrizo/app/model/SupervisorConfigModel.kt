package com.pelrizo.app.model

/**
 * Payload of "wzcase/twsc"; no code reads its fields, so none are declared.
 */
class SupervisorConfigModel
