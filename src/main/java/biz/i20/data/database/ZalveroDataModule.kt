package biz.i20.data.database

/**
 * The Realm module of the app's data classes, handed to the Realm configuration. The store keeps
 * every model class it is given, so the module names none.
 */
class ZalveroDataModule
