package app.network

import app.types.BlockType

/**
 * Maps the rule action codes of the local configuration (1 block, 2 silence) to BlockType.
 */
object BlockTypeMapper {

    fun toBlockType(action: Int): BlockType? = when (action) {
        1 -> BlockType.BLOCK
        2 -> BlockType.SILENCE
        else -> null
    }

    fun hashOf(action: Int): Int = toBlockType(action).hashCode()
}
