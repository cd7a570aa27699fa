/*
 * Compiles each blocking rule from the configuration into a Regex chosen by its RuleType and maps
 * it to its Violation. WILDCARD, DOMAIN and URL rules are case-insensitive, while REGEX rules take
 * only the flags given in their description. A rule type not handled by toRegex yields a null key.
 */
package app.urlfilter

import engine.Configuration
import engine.RuleType
import engine.Violation

class UrlPatternMatcher(configuration: Configuration) {
  /**
   * Every rule whose type maps to null ends up under a single null key, and the last such rule
   * wins. A description that fails to compile throws from the constructor.
   */
  private val blockingPatterns: Map<Regex?, Violation> = (
    configuration.blockList + defaultBlockList()
    )
    .associateBy { it.toRegex() }

  companion object {
    @Suppress("UNCHECKED_CAST")
    private fun defaultBlockList(): List<Violation> = EmptyListHolder.getEmptyList() as List<Violation>

    private fun Violation.toRegex(): Regex? = when (type) {
      RuleType.WILDCARD -> "[|\\{}()\\[\\]^$+*?.]"
        .toRegex()
        .replace(description, """\\W""")
        .replace("-", "\\u002d")
        .toRegex(setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE))

      // Requires "//" or its URL-encoded form before the host, so "*.ads.com" becomes
      // (?:\/\/|%2F%2F).*?\.ads\.com.
      RuleType.DOMAIN -> """(?:\/\/|%2F%2F)${
        description
            .replace(".", """\.""")
            .replace("*", ".*?")
      }"""
        .toRegex(setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE))

      RuleType.URL -> Regex.escape(description)
        .toRegex(setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE))

      // description has the form /pattern/flags
      RuleType.REGEX -> "(\\/?)(.+)\\1([a-z]*)"
        .toRegex(RegexOption.IGNORE_CASE)
        .find(description)
        ?.groupValues
        ?.let { (_, _, pattern, flags) ->
          flags.map {
            // The backreference needs the same optional slash at both ends, so "/ad\d+/i" gives
            // pattern ad\d+ with IGNORE_CASE. Unknown flag letters are dropped, and an empty
            // description matches nothing and gives null.
            when (it) {
              'i' -> RegexOption.IGNORE_CASE
              'm' -> RegexOption.MULTILINE
              'x' -> RegexOption.COMMENTS
              's' -> RegexOption.DOT_MATCHES_ALL
              'd' -> RegexOption.UNIX_LINES
              else -> null
            }
          }
            .filterNotNull()
            .toSet()
            .let { pattern.toRegex(it) }
        }

      else -> null
    }
  }
}
