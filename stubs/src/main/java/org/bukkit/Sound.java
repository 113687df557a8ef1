// Stands in for the Paper API: a few sound names.
package org.bukkit;

public enum Sound {
    ENTITY_VILLAGER_NO, BLOCK_NOTE_BLOCK_BASS, ENTITY_ITEM_BREAK
}
