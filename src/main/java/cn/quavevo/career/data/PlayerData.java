/*
 * Holds one player's career name, experience and money earned today, and converts the record to
 * and from a YAML configuration stamped with the day of the year on which it was written.
 */
package cn.quavevo.career.data;

import java.util.Calendar;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerData {

	private UUID uuid;
	private String career;
	private double exp;
	private double todayMoney;

	PlayerData(UUID uuid) {
		this.uuid = uuid;
		// The string "null" marks no career, and getCitizen returns null for it.
		this.career = "null";
		this.exp = 0;
		this.todayMoney = 0;
	}

	PlayerData(YamlConfiguration config) {
		// "uuid" must be present and valid. The string "null" in career means no career.
		this.uuid = UUID.fromString(config.getString("uuid"));
		this.career = config.getString("career");
		this.exp = config.getDouble("exp");
		this.todayMoney = config.getDouble("todayMoney");
		// A record saved on another day of the year, or with no date at all, starts with today's
		// earnings at zero.
		if(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != config.getInt("date", 0)) {
			this.todayMoney = 0;
		}
	}

	YamlConfiguration serialize() {
		YamlConfiguration config = new YamlConfiguration();
		config.set("uuid", uuid.toString());
		config.set("career", career);
		config.set("exp", exp);
		config.set("todayMoney", todayMoney);
		// Only the day of the year is stored. Both this class's loader and DataManager compare it
		// against today.
		config.set("date", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
		return config;
	}

	UUID getUuid() {
		return uuid;
	}

	public String getCareer() {
		return career;
	}

	public void setCareer(String career) {
		this.career = career;
	}

	public double getExp() {
		return exp;
	}

	public void setExp(double exp) {
		this.exp = exp;
	}

	public void addExp(double exp) {
		this.exp += exp;
	}

	public double getTodayMoney() {
		return todayMoney;
	}

	public void addTodayMoney(double todayMoney) {
		this.todayMoney += todayMoney;
	}

	public void setTodayMoney(double todayMoney) {
		this.todayMoney = todayMoney;
	}
}
