/*
 * Wraps the FileStorage that ConfigRepository writes its cache file to.
 */
package app.data

class StorageHolder(val storage: FileStorage)
