package models

/** Base of the server models that the label renderers and content payloads share. */
abstract class BaseModel
