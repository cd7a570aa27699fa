package app.urlfilter

/**
 * Handed to the URL filter's ConfigHolder together with the intercom.
 */
class Validator
