package com.pelrizo.a.model

/**
 * Entry of UrlsInfoDataModel.data; no code reads its fields, so none are declared.
 */
class ResponseData
