/*
 * Pays Vault money and career experience to players whose stored career matches the work they just
 * did, and runs a theft-and-arrest game between thieves and police. Most handlers follow one
 * chain: read the player's data from DataManager, check the career string, compute the level from
 * experience, look up the reward, stop if it is zero or the daily limit is reached, then deposit,
 * add experience and today's money, message the player and refresh their name. Theft state lives
 * in four in-memory maps shared by the thief, police and quit handlers and a delayed task. Fish
 * drops and, for non-cooks, workbenches are blocked.
 */
package cn.quavevo.career.listener;

import cn.quavevo.career.Career;
import cn.quavevo.career.Message;
import cn.quavevo.career.career.Cooker;
import cn.quavevo.career.career.Farmer;
import cn.quavevo.career.career.Fisher;
import cn.quavevo.career.career.Hunter;
import cn.quavevo.career.career.Lumberjack;
import cn.quavevo.career.career.Miner;
import cn.quavevo.career.career.Police;
import cn.quavevo.career.career.Thief;
import cn.quavevo.career.data.DataManager;
import cn.quavevo.career.data.PlayerData;

import java.util.HashMap;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener {
	
	/**
	 * Every deposit, withdrawal and balance check in this listener goes through this Vault
	 * economy.
	 */
	private Economy economy;
	private DataManager dataManager;
	/**
	 * Thief UUID to the millisecond time of their last successful theft; tpThief treats any entry
	 * as proof the player has stolen at least once.
	 */
	private HashMap<UUID, Long> thiefCD;
	/**
	 * Thief UUID to the millisecond time of their last arrest, which blocks new thefts for the
	 * thief's catch cooldown.
	 */
	private HashMap<UUID, Long> catchCD;
	/**
	 * Thief UUID to the victim of the latest theft, read when the money has to be returned on
	 * arrest or quit.
	 */
	private HashMap<UUID, UUID> thiefVictim;
	/**
	 * Thief UUID to where the theft happened; an entry means the thief can still be caught, and it
	 * is removed by arrest, quitting or the timeout task.
	 */
	private HashMap<UUID, Location> thiefLocation;
	
	/**
	 * All theft state starts empty and lives only in this object, so it is gone once the listener
	 * is recreated.
	 */
	public PlayerListener(Economy economy, DataManager dataManager) {
		this.economy = economy;
		this.dataManager = dataManager;
		this.thiefCD = new HashMap<UUID, Long>();
		this.catchCD = new HashMap<UUID, Long>();
		this.thiefVictim = new HashMap<UUID, UUID>();
		this.thiefLocation = new HashMap<UUID, Location>();
	}
	
	/**
	 * For players in the debug set, prints the broken block's numeric id, type name and data
	 * value; at normal priority it also reports breaks that a later handler cancels.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	@Deprecated
	public void debug(BlockBreakEvent event) {
		Player player = event.getPlayer();
		if (player == null) return;
		if (!dataManager.getDebugs().contains(player.getUniqueId())) return;
		Block block = event.getBlock();
		player.sendMessage(String.format("方块id: %d", block.getTypeId()));
		player.sendMessage(String.format("方块名称: %s", block.getType().name()));
		player.sendMessage(String.format("方块data: %s", block.getData()));
	}
	
	/**
	 * The reward is keyed by the numeric type id of the recipe result and paid once per craft
	 * event; the cast assumes a player did the clicking.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	@Deprecated
	public void cooker(CraftItemEvent event) {
		Player player = (Player) event.getWhoClicked();
		PlayerData playerData = dataManager.getPlayerData(player.getUniqueId());
		if (!playerData.getCareer().equalsIgnoreCase("cooker")) return;
		Cooker cooker = dataManager.getCooker();
		int level = cooker.getLevel(playerData.getExp());
		int id = event.getRecipe().getResult().getTypeId();
		double money = cooker.getCookMoney(id);
		if (money <= 0) return;
		double limit = cooker.getDailyMoneyLimit(level);
		// The limit is checked before paying, so one reward can overshoot it: limit 100, today 95,
		// reward 10 pays and leaves 105, and the next craft is refused. A limit of zero or less
		// means no limit.
		if (limit > 0) {
			if (playerData.getTodayMoney() >= limit) return;
		}
		economy.depositPlayer(player, money);
		playerData.addExp(cooker.getCookExp(id));
		playerData.addTodayMoney(money);
		player.sendMessage(cooker.getEarnMessage().replace("%money%", String.format("%.2f", money)));
		dataManager.refreshName(player);
	}
	
	/**
	 * MONITOR with ignoreCancelled means only breaks that actually happen are paid; an empty hand
	 * or a Silk Touch tool earns nothing.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	@Deprecated
	public void farmer(BlockBreakEvent event) {
		Player player = event.getPlayer();
		if (player == null) return;
		ItemStack stack = player.getItemInHand();
		if (stack == null || stack.getAmount() < 1) return;
		if (stack.getEnchantments().containsKey(Enchantment.SILK_TOUCH)) return;
		PlayerData playerData = dataManager.getPlayerData(player.getUniqueId());
		if (!playerData.getCareer().equalsIgnoreCase("farmer")) return;
		Farmer farmer = dataManager.getFarmer();
		int level = farmer.getLevel(playerData.getExp());
		int id = event.getBlock().getTypeId();
		int data = event.getBlock().getData();
		// Looks up the exact "id:data" key first and falls back to the bare id, so a block with id
		// 100 and data 3 tries "100:3" and then "100"; blockID keeps whichever key paid so the
		// experience comes from the same entry.
		String blockID = id + ":" + data;
		double money = farmer.getFarmMoney(blockID);
		if (money <= 0) {
			blockID = id + "";
			money = farmer.getFarmMoney(blockID);
			if (money <= 0) return;
		}
		double limit = farmer.getDailyMoneyLimit(level);
		if (limit > 0) {
			if (playerData.getTodayMoney() >= limit) return;
		}
		economy.depositPlayer(player, money);
		playerData.addExp(farmer.getFarmExp(blockID));
		playerData.addTodayMoney(money);
		player.sendMessage(farmer.getEarnMessage().replace("%money%", String.format("%.2f", money)));
		dataManager.refreshName(player);
	}
	
	/**
	 * Fish are recognised by item type id, and the payout depends only on the fisher's level, not
	 * on the fish or the stack size.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	@Deprecated
	public void fisher(PlayerPickupItemEvent event) {
		ItemStack itemStack = event.getItem().getItemStack();
		if (itemStack == null || itemStack.getAmount() < 1) return;
		Player player = event.getPlayer();
		PlayerData playerData = dataManager.getPlayerData(player.getUniqueId());
		if (!playerData.getCareer().equalsIgnoreCase("fisher")) return;
		Fisher fisher = dataManager.getFisher();
		if (!fisher.isFish(itemStack.getTypeId())) return;
		int level = fisher.getLevel(playerData.getExp());
		double money = fisher.getMoney(level);
		if (money <= 0) return;
		double limit = fisher.getDailyMoneyLimit(level);
		if (limit > 0) {
			if (playerData.getTodayMoney() >= limit) return;
		}
		economy.depositPlayer(player, money);
		playerData.addExp(fisher.getExp(level));
		playerData.addTodayMoney(money);
		player.sendMessage(fisher.getEarnMessage().replace("%money%", String.format("%.2f", money)));
		dataManager.refreshName(player);
	}
	
	/**
	 * Any player, whatever their career, is stopped from dropping a fish, which also means a fish
	 * cannot be dropped and picked up again for a second reward.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	@Deprecated
	public void fisher(PlayerDropItemEvent event) {
		ItemStack itemStack = event.getItemDrop().getItemStack();
		if (itemStack == null || itemStack.getAmount() < 1) return;
		Fisher fisher = dataManager.getFisher();
		if (!fisher.isFish(itemStack.getTypeId())) return;
		event.getPlayer().sendMessage(Message.cantDropFish.toString());
		event.setCancelled(true);
	}
	
	/**
	 * A hit counts as a kill when current health minus the event's damage is zero or less (health
	 * 4, damage 4 gives 0 and pays); any living entity counts, but only a player as the direct
	 * damager, not a projectile.
	 */
	@EventHandler
	public void hunter(EntityDamageByEntityEvent event) {
		Entity entity = event.getEntity();
		if (!(entity instanceof LivingEntity)) return;
		LivingEntity livingEntity = (LivingEntity) entity;
		if (livingEntity.getHealth() - event.getDamage() > 0) return;
		Entity attacker = event.getDamager();
		if (!(attacker instanceof Player)) return;
		Player player = (Player) attacker;
		PlayerData playerData = dataManager.getPlayerData(player.getUniqueId());
		if (!playerData.getCareer().equalsIgnoreCase("hunter")) return;
		Hunter hunter = dataManager.getHunter();
		int level = hunter.getLevel(playerData.getExp());
		double money = hunter.getMoney(level);
		if (money <= 0) return;
		double limit = hunter.getDailyMoneyLimit(level);
		if (limit > 0) {
			if (playerData.getTodayMoney() >= limit) return;
		}
		economy.depositPlayer(player, money);
		playerData.addExp(hunter.getExp(level));
		playerData.addTodayMoney(money);
		player.sendMessage(hunter.getEarnMessage().replace("%money%", String.format("%.2f", money)));
		dataManager.refreshName(player);
	}
	
	/**
	 * Any block whose material name contains "LOG" counts, and the reward and experience are flat
	 * amounts that ignore level; no tool or Silk Touch check applies.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void lumberjack(BlockBreakEvent event) {
		if (!event.getBlock().getType().name().contains("LOG")) return;
		Player player = event.getPlayer();
		if (player == null) return;
		PlayerData playerData = dataManager.getPlayerData(player.getUniqueId());
		if (!playerData.getCareer().equalsIgnoreCase("lumberjack")) return;
		Lumberjack lumberjack = dataManager.getLumberjack();
		int level = lumberjack.getLevel(playerData.getExp());
		double money = lumberjack.getWoodMoney();
		if (money <= 0) return;
		double limit = lumberjack.getDailyMoneyLimit(level);
		if (limit > 0) {
			if (playerData.getTodayMoney() >= limit) return;
		}
		economy.depositPlayer(player, money);
		playerData.addExp(lumberjack.getWoodExp());
		playerData.addTodayMoney(money);
		player.sendMessage(lumberjack.getEarnMessage().replace("%money%", String.format("%.2f", money)));
		dataManager.refreshName(player);
	}
	
	/**
	 * Both money and experience are looked up from the broken Block itself.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void miner(BlockBreakEvent event) {
		Player player = event.getPlayer();
		if (player == null) return;
		ItemStack stack = player.getItemInHand();
		if (stack == null || stack.getAmount() < 1) return;
		if (stack.getEnchantments().containsKey(Enchantment.SILK_TOUCH)) return;
		PlayerData playerData = dataManager.getPlayerData(player.getUniqueId());
		if (!playerData.getCareer().equalsIgnoreCase("miner")) return;
		Miner miner = dataManager.getMiner();
		int level = miner.getLevel(playerData.getExp());
		double money = miner.getMoney(event.getBlock());
		if (money <= 0) return;
		double limit = miner.getDailyMoneyLimit(level);
		if (limit > 0) {
			if (playerData.getTodayMoney() >= limit) return;
		}
		economy.depositPlayer(player, money);
		playerData.addExp(miner.getExp(event.getBlock()));
		playerData.addTodayMoney(money);
		player.sendMessage(miner.getEarnMessage().replace("%money%", String.format("%.2f", money)));
		dataManager.refreshName(player);
	}
	
	/**
	 * A theft needs a player target, the thief career, an item whose display name matches the tool
	 * name, and both cooldowns expired.
	 */
	@EventHandler
	public void thief(PlayerInteractEntityEvent event) {
		Player player = event.getPlayer();
		UUID uuid = player.getUniqueId();
		Entity entity = event.getRightClicked();
		if (!(entity instanceof Player)) return;
		ItemStack stack = player.getItemInHand();
		if (stack == null || stack.getAmount() < 1) return;
		PlayerData playerData = dataManager.getPlayerData(player.getUniqueId());
		if (!playerData.getCareer().equalsIgnoreCase("thief")) return;
		Thief thief = dataManager.getThief();
		// An item without a custom display name yields null here, and equalsIgnoreCase(null) is
		// false, so plain items never work as the tool.
		if (!thief.getToolName().equalsIgnoreCase(stack.getItemMeta().getDisplayName())) return;
		long now = System.currentTimeMillis();
		// With no earlier theft the default 0 makes the remaining time negative. With a 60000 ms
		// cooldown, a last theft at 1,000,000 and now at 1,030,000, 30000 ms remain and the
		// message shows "30.00".
		long cd = (thiefCD.getOrDefault(uuid, 0L) + thief.getCd()) - now;
		if (cd > 0) {
			player.sendMessage(Message.thiefCD.toString()
					.replace("%cd%", String.format("%.2f", ((double) cd / 1000))));
			return;
		}
		// Same calculation against the last arrest time, so a caught thief waits out the catch
		// cooldown before stealing again.
		cd = (catchCD.getOrDefault(uuid, 0L) + thief.getCatchCD()) - now;
		if (cd > 0) {
			player.sendMessage(Message.catchCD.toString()
					.replace("%cd%", String.format("%.2f", ((double) cd / 1000))));
			return;
		}
		int level = thief.getLevel(playerData.getExp());
		double money = thief.getTheftMoney();
		if (money <= 0) return;
		double limit = thief.getDailyMoneyLimit(level);
		if (limit > 0) {
			if (playerData.getTodayMoney() >= limit) return;
		}
		// A victim who cannot pay the whole amount is not robbed.
		if (!economy.has((Player) entity, money)) return;
		// The thief is paid the configured amount and the victim is charged the same amount, which
		// has.has just confirmed they can afford.
		economy.depositPlayer(player, money);
		economy.withdrawPlayer((Player) entity, money);
		((Player) entity).sendMessage(Message.loseMoney.toString()
				.replace("%thief%", player.getName())
				.replace("%money%", String.format("%.2f", money)));
		playerData.addExp(thief.getTheftExp());
		playerData.addTodayMoney(money);
		// These three entries open the catch window: police can now arrest this thief, and arrest
		// or quitting can refund this victim.
		thiefVictim.put(uuid, entity.getUniqueId());
		thiefCD.put(uuid, now);
		Location location = player.getLocation();
		thiefLocation.put(uuid, location);
		Bukkit.broadcastMessage(Message.thief.toString()
				.replace("%thief%", player.getName())
				.replace("%x%", String.format("%.2f", location.getX()))
				.replace("%y%", String.format("%.2f", location.getY()))
				.replace("%z%", String.format("%.2f", location.getZ()))
				.replace("%player%", ((Player) entity).getName()));
		// The delay is getCd() / 1000 * 20 ticks with integer division: 60000 ms gives 1200 ticks
		// (60 seconds), and under 1000 ms gives 0. If nobody has removed the location entry by
		// then, the thief escapes and the victim gets nothing back.
		Bukkit.getScheduler().runTaskLater(Career.getInstance(), () -> {
			if (thiefLocation.remove(uuid) != null) // 未抓捕
				if (player.isOnline()) player.sendMessage(Message.runaway.toString());
		}, thief.getCd() / 1000 * 20);
		dataManager.refreshName(player);
	}
	
	/**
	 * Arrest needs a thief-career target with an open catch window and a police officer holding
	 * the named police tool; the police reward obeys the usual limit.
	 */
	@EventHandler
	public void police(PlayerInteractEntityEvent event) {
		Player player = event.getPlayer();
		Entity entity = event.getRightClicked();
		if (!(entity instanceof Player)) return;
		Player thiefPlayer = (Player) entity;
		PlayerData thiefData = dataManager.getPlayerData(thiefPlayer.getUniqueId());
		if (!thiefData.getCareer().equalsIgnoreCase("thief")) return;
		ItemStack stack = player.getItemInHand();
		if (stack == null || stack.getAmount() < 1) return;
		PlayerData playerData = dataManager.getPlayerData(player.getUniqueId());
		if (!playerData.getCareer().equalsIgnoreCase("police")) return;
		Police police = dataManager.getPolice();
		Thief thief = dataManager.getThief();
		if (!police.getToolName().equalsIgnoreCase(stack.getItemMeta().getDisplayName())) return;
		if (!thiefLocation.containsKey(thiefPlayer.getUniqueId())) return;
		int level = police.getLevel(playerData.getExp());
		double money = police.getCatchMoney();
		if (money <= 0) return;
		double limit = police.getDailyMoneyLimit(level);
		if (limit > 0) {
			if (playerData.getTodayMoney() >= limit) return;
		}
		economy.depositPlayer(player, money);
		playerData.addExp(police.getCatchExp());
		playerData.addTodayMoney(money);
		// The victim is read before the maps are cleared below. The refund uses the current
		// configured theft amount, not the amount recorded at the theft.
		OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(thiefVictim.get(thiefPlayer.getUniqueId()));
		economy.depositPlayer(offlinePlayer, thief.getTheftMoney());
		if (offlinePlayer.isOnline()) {
			offlinePlayer.getPlayer().sendMessage(Message.backMoney.toString()
					.replace("%name%", player.getName())
					.replace("%money%", String.format("%.2f", thief.getTheftMoney())));
		}
		thiefPlayer.sendMessage(Message.arrested.toString());
		// Clearing the location and victim closes the window, so the timeout task finds nothing
		// and a second arrest of the same theft fails the check above.
		thiefLocation.remove(thiefPlayer.getUniqueId());
		thiefVictim.remove(thiefPlayer.getUniqueId());
		catchCD.put(thiefPlayer.getUniqueId(), System.currentTimeMillis());
		// The thief repays the same configured amount that went back to the victim.
		economy.withdrawPlayer(thiefPlayer, thief.getTheftMoney());
		dataManager.refreshName(player);
	}
	
	/**
	 * Refreshes the display name as soon as the player joins, using their stored career data.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		dataManager.refreshName(event.getPlayer());
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent event) {
		// Leaving closes the theft window: the thief pays the money back and the victim gets it.
		if (thiefLocation.remove(event.getPlayer().getUniqueId()) != null) {
			Thief thief = dataManager.getThief();
			economy.withdrawPlayer(event.getPlayer(), thief.getTheftMoney());
			// remove returns the victim's UUID and clears the entry in one step; the lookup goes
			// through the offline player so the victim is paid even if they have left.
			economy.depositPlayer(Bukkit.getOfflinePlayer(thiefVictim.remove(event.getPlayer().getUniqueId())), thief.getTheftMoney());
		}
	}
	
	@EventHandler
	public void onPlayerOpenWorkBench(InventoryOpenEvent event) { // 禁止非厨师打开工作台
		// Only full workbench inventories are handled; the player's own 2x2 crafting grid has a
		// different inventory type and stays open to everyone.
		if (event.getInventory().getType() != InventoryType.WORKBENCH) return;
		if (event.getPlayer().hasPermission("career.admin")) return;
		PlayerData data = dataManager.getPlayerData(event.getPlayer().getUniqueId());
		// Players with career.admin skip this check; anyone else is refused unless their career is
		// cooker.
		event.setCancelled(!data.getCareer().equalsIgnoreCase("cooker"));
	}
	
	/**
	 * 查警指令
	 * 暂不启用
	 * @param police 警察
	 * @param thief 小偷
	 */
	@Deprecated
	public void tpThief(Player police, String thief) {
		Player thiefPlayer = Bukkit.getPlayer(thief);
		if (thiefPlayer == null) {
			police.sendMessage(Message.playerNotExist.toString());
			return;
		}
		// An entry in thiefCD means the player has stolen at least once, even if the catch window
		// has closed.
		if (!thiefCD.containsKey(thiefPlayer.getUniqueId())) {
			police.sendMessage(Message.notThief.toString());
			return;
		}
		// A missing location means the window has already closed through timeout, arrest or
		// quitting.
		if (!thiefLocation.containsKey(thiefPlayer.getUniqueId())) {
			police.sendMessage(Message.timeOut.toString());
			return;
		}
		Location thiefLoc = thiefLocation.get(thiefPlayer.getUniqueId());
		int x = thiefLoc.getBlockX();
		int y = thiefLoc.getBlockY();
		int z = thiefLoc.getBlockZ();
		// X and Z are each moved by 0 to 19 blocks in a random direction, so the police land near
		// the theft spot, not on it.
		if (Math.random() < 0.5) {
			x += (int) (Math.random() * 20);
		} else {
			x -= (int) (Math.random() * 20);
		}
		if (Math.random() < 0.5) {
			z += (int) (Math.random() * 20);
		} else {
			z -= (int) (Math.random() * 20);
		}
		World world = thiefLoc.getWorld();
		// First walks down until the block underneath is solid, then up until the block is air, so
		// a start at y 70 over ground at y 64 ends standing at y 65.
		while (world.getBlockAt(x, y - 1, z).isEmpty()) {
			y--;
		}
		while (world.getBlockAt(x, y, z).getType() != Material.AIR) {
			y++;
		}
		Location location = new Location(world, x, y, z);
		police.teleport(location);
		police.sendMessage(Message.tpPolice.toString()
				.replace("%x%", String.format("%.2f", location.getX()))
				.replace("%y%", String.format("%.2f", location.getY()))
				.replace("%z%", String.format("%.2f", location.getZ())));
	}
}
