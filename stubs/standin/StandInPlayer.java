// Stand-in for a player of the stand-in server: what the player would see is printed as "[name] text".
package standin;

import java.io.PrintStream;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

class StandInPlayer implements Player {

	private final PrintStream out;
	private final String name;
	private final UUID uuid;
	boolean online;
	boolean op;
	private String displayName;
	ItemStack hand = new ItemStack(Material.AIR, 0);
	private Location location;

	StandInPlayer(PrintStream out, String name, UUID uuid) {
		this.out = out;
		this.name = name;
		this.uuid = uuid;
		this.displayName = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	@Override
	public Player getPlayer() {
		return online ? this : null;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		// Ignores the permission name and answers by op status alone, unlike Bukkit, which checks
		// each permission.
		return op;
	}

	@Override
	public double getHealth() {
		// Always 20, unlike Bukkit, which reports current health.
		return 20;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@Override
	public ItemStack getItemInHand() {
		return hand;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}
}
