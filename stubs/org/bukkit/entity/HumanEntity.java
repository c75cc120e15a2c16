// Stand-in for the Bukkit API's HumanEntity: a living entity that holds permissions and items.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface HumanEntity extends LivingEntity, CommandSender {
}
