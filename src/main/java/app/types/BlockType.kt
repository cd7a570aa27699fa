package app.types

/**
 * What a rule does to a matching ad.
 */
enum class BlockType {
    BLOCK,
    SILENCE
}
