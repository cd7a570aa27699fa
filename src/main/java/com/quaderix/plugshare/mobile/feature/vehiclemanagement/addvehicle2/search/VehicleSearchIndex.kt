package com.quaderix.plugshare.mobile.feature.vehiclemanagement.addvehicle2.search

import com.quaderix.plugshare.core.data.model.Vehicle
import java.text.Normalizer
import kotlin.math.abs
import kotlin.math.min

/**
 * Word-based vehicle search.
 *
 * A vehicle matches only when **every** typed token matches it. A token matches by its best
 * kind of evidence, strongest first:
 * 1. a word of the vehicle equals it
 * 2. a word begins with it
 * 3. a word contains it
 * 4. the vehicle's words joined without separators contain it
 * 5. a prefix of a word is one or two edits away from it; tried only when no vehicle matched
 *    literally, and only for tokens long enough to have a fuzzy budget
 *
 * Matching vehicles are ordered by [Score].
 */
internal class VehicleSearchIndex(vehicles: List<Vehicle>) {
    /** How a token reached a vehicle, strongest first. */
    private enum class TokenMatch(val rank: Int) {
        EXACT_WORD(0),
        WORD_PREFIX(1),
        SUBSTRING(2),
        SQUASHED_ONLY(3),
        FUZZY_DISTANCE_1(4),
        FUZZY_DISTANCE_2(5),
    }

    private class Word(val text: String) {
        val chars: CharArray = text.toCharArray()
    }

    /**
     * One matched token: the kind of match and the index of the name word that fulfilled it
     * (null when the match was not found among the name words).
     */
    private data class TokenOutcome(val kind: TokenMatch, val wordIndex: Int?)

    /**
     * A typed query token.
     * [fuzzyBudget] is the number of edits tolerated in fuzzy matching — null for tokens too
     * short to be matched fuzzily.
     */
    private class Token(val text: String) {
        val chars: CharArray = text.toCharArray()
        val fuzzyBudget: Int? = fuzzyBudget(text)
    }

    /** Pre-folded text of a vehicle, computed once rather than once per query. */
    private class Entry(val vehicle: Vehicle) {
        /** The words of the vehicle's name alone. */
        val nameWords = words(vehicle.name.orEmpty()).map(::Word)

        /** The distinct words of every searched field: name, group, make and model. */
        val allWords = listOf(vehicle.name, vehicle.group, vehicle.make, vehicle.model)
            .flatMap { words(it.orEmpty()) }
            .distinct()
            .map(::Word)

        val haystack: String = allWords.joinToString(" ") { it.text }
        val squashed: String = allWords.joinToString("") { it.text }
    }

    /** A vehicle's quality of match — lower sorts first. */
    private data class Score(
        /** Rank of the weakest kind of match any single token needed. */
        val worstKind: Int,
        /** 0 when at least one token matched a word of the name, 1 otherwise. */
        val matchedNameFields: Int,
        /** Sum of all token match ranks. */
        val totalKind: Int,
        /** How many of the vehicle's words exceed the number of tokens. */
        val extraWords: Int,
        /**
         * Index of the earliest name word a token matched, or the number of name words when
         * no token matched the name.
         */
        val firstNameWord: Int,
        val nameLength: Int,
        val name: String,
    ) : Comparable<Score> {
        /**
         * The final case-insensitive name comparison keeps the order stable between vehicles that
         * tie on every rank.
         */
        override fun compareTo(other: Score): Int =
            compareValuesBy(this, other, { it.worstKind }, { it.matchedNameFields }, { it.totalKind }, { it.extraWords }, { it.firstNameWord }, { it.nameLength })
                .takeIf { it != 0 }
                ?: compareValuesBy(this, other, String.CASE_INSENSITIVE_ORDER) { it.name }
    }

    /**
     * Folding and splitting happen once here, not on every query.
     */
    private val entries = vehicles.map(::Entry)

    /** The vehicles matching every word of [query], best match first. */
    fun matches(query: String): List<Vehicle> {
        val tokens = words(query).map(::Token)
        // A query with no letters or digits yields no results rather than every vehicle.
        if (tokens.isEmpty()) return emptyList()

        // Fuzzy matching runs for all vehicles only when no vehicle matched every token literally,
        // so one literal hit suppresses all fuzzy results.
        val exact = scoredEntries(tokens, allowFuzzy = false)
        // Fuzzy matching is only tried when nothing matched literally
        val hits = exact.ifEmpty { scoredEntries(tokens, allowFuzzy = true) }
        return hits.sortedBy { it.second }.map { it.first }
    }

    /**
     * Classifies one token against one vehicle: a literal word match first, then
     * [TokenMatch.SQUASHED_ONLY] when the token appears only in the words joined without
     * separators, then, if allowed, a fuzzy match.
     */
    private fun match(token: Token, entry: Entry, allowFuzzy: Boolean): TokenOutcome? {
        literalOutcome(token, entry)?.let { return it }
        // Catches tokens that span word boundaries: "modely" is found in "model" + "y" joined as
        // "modely", though no single word contains it.
        if (entry.squashed.contains(token.text)) return TokenOutcome(TokenMatch.SQUASHED_ONLY, null)
        if (!allowFuzzy) return null
        return token.fuzzyBudget?.let { fuzzyOutcome(token, entry, it) }
    }

    private fun literalOutcome(token: Token, entry: Entry): TokenOutcome? {
        // Tokens hold only letters and digits, so a hit in the space-joined haystack lies inside
        // one word; this cheap check skips the word scan for vehicles that cannot match literally.
        if (!entry.haystack.contains(token.text)) return null
        // EXACT_WORD is the best possible rank, so the scan stops at the first word equal to the
        // token.
        return outcome(entry, TokenMatch.EXACT_WORD) { literalMatch(token.text, it.text) }
    }

    private fun fuzzyOutcome(token: Token, entry: Entry, budget: Int): TokenOutcome? =
        outcome(entry, TokenMatch.FUZZY_DISTANCE_1) { fuzzyMatch(token, it, budget) }

    /** A literal word-level relationship between [token] and [word], or null when there is none. */
    private fun literalMatch(token: String, word: String): TokenMatch? = when {
        word == token -> TokenMatch.EXACT_WORD
        word.startsWith(token) -> TokenMatch.WORD_PREFIX
        word.contains(token) -> TokenMatch.SUBSTRING
        else -> null
    }

    /**
     * A fuzzy match when some prefix of [word] is between one and [budget] edits from [token],
     * or null otherwise.
     */
    private fun fuzzyMatch(token: Token, word: Word, budget: Int): TokenMatch? {
        val distance = boundedPrefixDistance(token.chars, word.chars, budget)
        // Distance 0 means the token is a literal prefix, which literalOutcome has already
        // classified before fuzzy matching is reached.
        if (distance <= 0 || distance > budget) return null
        return if (distance == 1) TokenMatch.FUZZY_DISTANCE_1 else TokenMatch.FUZZY_DISTANCE_2
    }

    /**
     * Searches the name words first; a match found only among the other fields keeps its kind
     * but carries no word index.
     */
    private fun outcome(
        entry: Entry,
        acceptBest: TokenMatch,
        predicate: (Word) -> TokenMatch?,
    ): TokenOutcome? =
        scan(entry.nameWords, acceptBest, predicate)
            ?: scan(entry.allWords, acceptBest, predicate)?.copy(wordIndex = null)

    /**
     * The best-ranked match among [words] with its index, stopping early once a word matches
     * as [acceptBest].
     */
    private fun scan(
        words: List<Word>,
        acceptBest: TokenMatch,
        predicate: (Word) -> TokenMatch?,
    ): TokenOutcome? {
        var best: TokenMatch? = null
        var bestIndex: Int? = null
        for ((i, word) in words.withIndex()) {
            val matched = predicate(word) ?: continue
            // Only a strictly better rank replaces the current best, so ties keep the earliest word
            if (best == null || matched.rank < best.rank) {
                best = matched
                bestIndex = i
            }
            if (matched == acceptBest) break
        }
        // bestIndex is set together with best, so a found match always carries its index.
        return best?.let { bestIndex?.let { i -> TokenOutcome(it, i) } }
    }

    private fun score(entry: Entry, tokens: List<Token>, allowFuzzy: Boolean): Score? {
        var worst = 0
        var total = 0
        // Sentinel for "no name word matched"; it is never stored in the Score, which uses
        // hasFirstWord instead.
        var firstWord = Int.MAX_VALUE
        var hasFirstWord = false
        for (token in tokens) {
            val outcome = match(token, entry, allowFuzzy) ?: return null
            // Example: tokens matched as EXACT_WORD (0) and SUBSTRING (2) give worst 2 and total
            // 2.
            worst = maxOf(worst, outcome.kind.rank)
            total += outcome.kind.rank
            if (outcome.wordIndex != null) {
                firstWord = minOf(firstWord, outcome.wordIndex)
                hasFirstWord = true
            }
        }
        val name = entry.vehicle.name.orEmpty()
        // Vehicles where no token matched a name word rank after those where one did
        return Score(worst, matchedNameFields = if (hasFirstWord) 0 else 1, total, maxOf(0, entry.allWords.size - tokens.size), if (hasFirstWord) firstWord else entry.nameWords.size, name.length, name)
    }

    private fun scoredEntries(tokens: List<Token>, allowFuzzy: Boolean): List<Pair<Vehicle, Score>> =
        entries.mapNotNull { entry -> score(entry, tokens, allowFuzzy)?.let { entry.vehicle to it } }

    companion object {
        /** How many edits a fuzzy match of [token] may need, or null when it is too short. */
        internal fun fuzzyBudget(token: String): Int? = when (token.length) {
            in 0..3 -> null
            in 4..6 -> 1
            else -> 2
        }

        /** Folds [text] and splits it into runs of letters and digits. */
        internal fun words(text: String): List<String> = buildList {
            val word = StringBuilder()
            for (c in fold(text)) {
                // Any other character ends a word: "e-tron" becomes "e" and "tron".
                if (c.isLetterOrDigit()) word.append(c)
                else if (word.isNotEmpty()) { add(word.toString()); word.clear() }
            }
            if (word.isNotEmpty()) add(word.toString())
        }

        /** NFKD-normalizes, drops combining marks (category `Mn`) and lowercases. */
        private fun fold(text: String): String =
            Normalizer.normalize(text, Normalizer.Form.NFKD)
                .filterNot { it.category == CharCategory.NON_SPACING_MARK }
                .lowercase()

        /**
         * Edit distance between [x] and [y] counting insertions, deletions, substitutions and
         * adjacent transpositions, or `maxDistance + 1` once it is known to exceed [maxDistance].
         */
        internal fun boundedEditDistance(x: CharArray, y: CharArray, maxDistance: Int): Int {
            // The length gap alone is a lower bound on the distance, so no table is needed.
            if (abs(x.size - y.size) > maxDistance) return maxDistance + 1
            if (x.isEmpty() || y.isEmpty()) return maxOf(x.size, y.size)

            // Three rows are kept: a transposition looks two rows back
            var twoBack = IntArray(y.size + 1)
            var prev = IntArray(y.size + 1) { it }
            var curr = IntArray(y.size + 1)
            for (i in 1..x.size) {
                curr[0] = i
                var rowMin = curr[0]
                for (j in 1..y.size) {
                    val substitution = if (x[i - 1] == y[j - 1]) 0 else 1
                    var cost = min(prev[j] + 1, min(curr[j - 1] + 1, prev[j - 1] + substitution))
                    // Swapping two adjacent letters counts as a single edit
                    if (i > 1 && j > 1 && x[i - 1] == y[j - 2] && x[i - 2] == y[j - 1]) cost = minOf(cost, twoBack[j - 2] + 1)
                    curr[j] = cost
                    rowMin = minOf(rowMin, cost)
                }
                // Stop once the whole row is over budget
                if (rowMin > maxDistance) return maxDistance + 1
                // Rotates the three buffers without allocating: prev takes the row just filled,
                // twoBack takes the old prev, and curr reuses the oldest row, which the next pass
                // overwrites.
                prev = curr.also { curr = twoBack }.also { twoBack = prev }
            }
            return prev[y.size]
        }

        /**
         * Like [boundedEditDistance], but between [token] and the closest prefix of [word].
         */
        internal fun boundedPrefixDistance(token: CharArray, word: CharArray, maxDistance: Int): Int {
            // A word longer than the token is fine, since only a prefix is compared; only a token
            // longer than the word by more than the budget is rejected early. Example: token
            // length 7, word length 4, budget 2 gives 4 + 2 < 7, so 3 is returned.
            if (word.size + maxDistance < token.size) return maxDistance + 1
            if (word.isEmpty() || token.isEmpty()) return maxOf(word.size, token.size)

            var twoBack = IntArray(word.size + 1)
            var prev = IntArray(word.size + 1) { it }
            var curr = IntArray(word.size + 1)
            for (i in 1..token.size) {
                curr[0] = i
                var rowMin = curr[0]
                for (j in 1..word.size) {
                    val substitution = if (token[i - 1] == word[j - 1]) 0 else 1
                    var cost = min(prev[j] + 1, min(curr[j - 1] + 1, prev[j - 1] + substitution))
                    if (i > 1 && j > 1 && token[i - 1] == word[j - 2] && token[i - 2] == word[j - 1]) cost = minOf(cost, twoBack[j - 2] + 1)
                    curr[j] = cost
                    rowMin = minOf(rowMin, cost)
                }
                if (rowMin > maxDistance) return maxDistance + 1
                prev = curr.also { curr = twoBack }.also { twoBack = prev }
            }
            // The last row holds the distance to each prefix of the word; the closest one counts
            return prev.min()
        }

        internal fun boundedEditDistance(a: String, b: String, maxDistance: Int): Int =
            boundedEditDistance(a.toCharArray(), b.toCharArray(), maxDistance)

        internal fun boundedPrefixDistance(a: String, b: String, maxDistance: Int): Int =
            boundedPrefixDistance(a.toCharArray(), b.toCharArray(), maxDistance)
    }
}
