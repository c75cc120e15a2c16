// Stand-in for the Bukkit API's LivingEntity: an entity with health, such as a mob.
package org.bukkit.entity;

public interface LivingEntity extends Entity {

	double getHealth();
}
