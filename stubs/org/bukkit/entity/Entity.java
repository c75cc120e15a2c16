// Stand-in for the Bukkit API's Entity: anything in the world with a UUID.
package org.bukkit.entity;

import java.util.UUID;

public interface Entity {

	UUID getUniqueId();
}
