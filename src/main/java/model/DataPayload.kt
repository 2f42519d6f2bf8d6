package model

/**
 * data of a pay response read by DataContinuationCallback; no field is read.
 */
class DataPayload
