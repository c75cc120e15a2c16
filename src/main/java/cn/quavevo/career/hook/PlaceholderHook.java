/*
 * Exposes a player's career name and level to PlaceholderAPI under the "career" identifier.
 * Records are read through DataManager, which creates a default record for any player asked about.
 */
package cn.quavevo.career.hook;

import cn.quavevo.career.Message;
import cn.quavevo.career.career.Citizen;
import cn.quavevo.career.data.DataManager;
import cn.quavevo.career.data.PlayerData;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PlaceholderHook extends PlaceholderExpansion {

	private DataManager dataManager;

	public PlaceholderHook(DataManager dataManager) {
		this.dataManager = dataManager;
	}

	@Override
	public String getIdentifier() {
		// With this identifier, the placeholders are written %career_level% and %career_name%.
		return "career";
	}

	@Override
	public String getAuthor() {
		return "ExampleAuthor";
	}

	@Override
	public String getVersion() {
		return "1.0";
	}

	@Override
	public String onRequest(OfflinePlayer p, String params) {
		PlayerData data = dataManager.getPlayerData(p.getUniqueId());
		Citizen citizen = dataManager.getCitizen(data.getCareer());
		// Parameters are matched without regard to case, and any other parameter gives null.
		if(params.equalsIgnoreCase("level")) {
			// No career: the "null" marker, or a name that no career has.
			if(citizen == null)return Message.noLevel.getMessage();
			else return String.valueOf(citizen.getLevel(data.getExp()));
		} else if(params.equalsIgnoreCase("name")) {
			if(citizen == null)return Message.noCareer.getMessage();
			else return citizen.getName();
		} else return null;
	}

	@Override
	public String onPlaceholderRequest(Player p, String params) {
		// A Player is an OfflinePlayer, so both entry points share one lookup.
		return onRequest(p, params);
	}
}
