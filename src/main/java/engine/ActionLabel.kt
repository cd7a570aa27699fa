package engine

import app.network.BlockTypeMapper

/**
 * The name of a rule action code: "BLOCK", "SILENCE" or "NONE".
 */
fun Int.actionLabel(): String = BlockTypeMapper.toBlockType(this)?.name ?: "NONE"
