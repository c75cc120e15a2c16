/*
 * Keeps player career records in memory, saves them as one YAML file per player under a PlayerData
 * folder, and pays a daily wage through the Vault economy. The constructor starts a thread that
 * first wakes at 06:00 tomorrow and then every 24 hours, running daily on each record under this
 * object's lock, which getPlayerData, loadPlayerData and savePlayerData also take. Call load
 * before loadPlayerData or the first timer run: daily uses getCitizen, and while the career fields
 * are still null it resets every career to "null".
 */
package cn.quavevo.career.data;

import cn.quavevo.career.Message;
import cn.quavevo.career.career.Citizen;
import cn.quavevo.career.career.Cooker;
import cn.quavevo.career.career.Farmer;
import cn.quavevo.career.career.Fisher;
import cn.quavevo.career.career.Hunter;
import cn.quavevo.career.career.Lumberjack;
import cn.quavevo.career.career.Miner;
import cn.quavevo.career.career.Police;
import cn.quavevo.career.career.Thief;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class DataManager {

	/**
	 * Holds records loaded from disk or first seen through getPlayerData. It is searched linearly
	 * and shared with the timer thread, so it is only touched under this object's lock.
	 */
	private ArrayList<PlayerData> playerData;
	private ArrayList<UUID> debugs = new ArrayList<>();
	private File dataFolder;
	private Economy economy;
	/**
	 * Set by close and read by the timer thread to leave its loop.
	 */
	private boolean close;
	private Thread thread;

	private Cooker cooker;
	private Farmer farmer;
	private Fisher fisher;
	private Hunter hunter;
	private Lumberjack lumberjack;
	private Miner miner;
	private Police police;
	private Thief thief;

	public DataManager(File dataFolder, Economy economy) {
		this.dataFolder = new File(dataFolder, "PlayerData");
		if(this.dataFolder.mkdirs())System.out.println("创建存档文件夹...");
		playerData = new ArrayList<PlayerData>();
		this.economy = economy;
		this.close = false;
		Calendar now = Calendar.getInstance();
		Calendar target = Calendar.getInstance();
		target.set(Calendar.MILLISECOND, 0);
		target.set(Calendar.SECOND, 0);
		target.set(Calendar.MINUTE, 0);
		// Setting the hour to 24 rolls the lenient calendar over to the next midnight, and adding
		// 6 gives 06:00 tomorrow. At 22:30 the first sleep is 7.5 hours, and at 03:00 it is 27
		// hours, because the target is always the next day.
		target.set(Calendar.HOUR_OF_DAY, 24);
		target.add(Calendar.HOUR_OF_DAY, 6);
		long time = target.getTime().getTime() - now.getTime().getTime();
		thread = new Thread(() -> {
			try {
				Thread.sleep(time);
			} catch (InterruptedException e) {
				if(!close)e.printStackTrace();
			}
			// close() sets the flag and interrupts the current sleep, so the thread ends at once.
			while(!close) {
				// The main thread adds records to the list, so it is walked under the same lock.
				synchronized(this) {
					for(PlayerData data : playerData) {
						daily(data);
					}
				}
				try {
					Thread.sleep(24 * 3600000);
				} catch (InterruptedException e) {
					if(!close)e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	public void load(Configuration config) {
		ConfigurationSection careers = config.getConfigurationSection("careers");
		cooker = new Cooker(careers.getConfigurationSection("cooker"));
		farmer = new Farmer(careers.getConfigurationSection("farmer"));
		fisher = new Fisher(careers.getConfigurationSection("fisher"));
		hunter = new Hunter(careers.getConfigurationSection("hunter"));
		lumberjack = new Lumberjack(careers.getConfigurationSection("lumberjack"));
		miner = new Miner(careers.getConfigurationSection("miner"));
		police = new Police(careers.getConfigurationSection("police"));
		thief = new Thief(careers.getConfigurationSection("thief"));
	}

	/**
	 * Returns the stored record for the UUID, or else creates, stores and returns a default record
	 * with no career, so the result is never null.
	 */
	public synchronized PlayerData getPlayerData(UUID uuid) {
		for(PlayerData data : playerData) {
			if(data.getUuid().equals(uuid))return data;
		}
		PlayerData data = new PlayerData(uuid);
		playerData.add(data);
		return data;
	}

	public synchronized void loadPlayerData() {
		int date = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		for(File file : dataFolder.listFiles()) {
			YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
			PlayerData data = new PlayerData(config);
			playerData.add(data);
			if(config.getInt("date") != date) {
				//a new day has begun since the last save, so run the daily payout for this player
				daily(data);
			}
		}
	}

	public synchronized void savePlayerData() {
		for(PlayerData data : playerData) {
			File file = new File(dataFolder, data.getUuid().toString() + ".yml");
			try {
				data.serialize().save(file);
			} catch (IOException e) {
				e.printStackTrace();
				// A failed save removes that player's file, so the next loadPlayerData skips them
				// and getPlayerData later starts them again with a default record.
				file.delete();
			}
		}
	}

	/**
	 * Clears today's earnings, then deposits the daily wage for the level that the player's exp
	 * reaches. A career name that getCitizen does not know is reset to "null", and no payment is
	 * made.
	 */
	private void daily(PlayerData data) {
		data.setTodayMoney(0);
		Citizen citizen = getCitizen(data.getCareer());
		if(citizen == null)data.setCareer("null");
		else {
			int level = citizen.getLevel(data.getExp());
			double money = citizen.getDailyMoney(level);
			economy.depositPlayer(Bukkit.getOfflinePlayer(data.getUuid()), money);
		}
	}

	public void refreshName(Player player) {
		PlayerData data = getPlayerData(player.getUniqueId());
		Citizen citizen = getCitizen(data.getCareer());
		String career = citizen == null ? Message.noCareer.getMessage() : citizen.getName();
		String level = citizen == null ? Message.noLevel.getMessage() : String.valueOf(citizen.getLevel(data.getExp()));
		// Fills the playerName template's %name%, %career% and %level%. Calling this creates a
		// record for a player who has none.
		player.setDisplayName(Message.playerName.getMessage().replace("%name%", player.getName()).replace("%career%", career).replace("%level%", level));
	}

	public void close() {
		this.close = true;
		thread.interrupt();
	}

	/**
	 * Returns the live list, so changes made by callers are seen here.
	 */
	public ArrayList<UUID> getDebugs() {
		return debugs;
	}

	/**
	 * Maps an exact lowercase career key to its loaded instance. Any other string, including
	 * "null", gives null.
	 */
	public Citizen getCitizen(String name) {
		switch (name) {
			case "cooker":
				return cooker;
			case "farmer":
				return farmer;
			case "fisher":
				return fisher;
			case "hunter":
				return hunter;
			case "lumberjack":
				return lumberjack;
			case "miner":
				return miner;
			case "police":
				return police;
			case "thief":
				return thief;
		}
		return null;
	}

	public Cooker getCooker() {
		return cooker;
	}

	public Farmer getFarmer() {
		return farmer;
	}

	public Fisher getFisher() {
		return fisher;
	}

	public Hunter getHunter() {
		return hunter;
	}

	public Lumberjack getLumberjack() {
		return lumberjack;
	}

	public Miner getMiner() {
		return miner;
	}

	public Police getPolice() {
		return police;
	}

	public Thief getThief() {
		return thief;
	}
}
