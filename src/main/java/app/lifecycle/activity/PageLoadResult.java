/*
 * Three named page-load outcomes: an error, unsupported content, or empty HTML.
 */
package app.lifecycle.activity;

public enum PageLoadResult {
   ERROR,
   NOT_SUPPORTED,
   EMPTY_HTML;
}
