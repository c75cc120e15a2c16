/*
 * Checks that player data survives a restart and that a save from an earlier day is settled when
 * the plugin enables. The plugin saves when the server stops, and a second start reuses the
 * config.yml that the first one wrote into the same temporary folder.
 */
package cn.quavevo.career;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class DataTest extends ServerTest {

	@Test
	void playerDataIsSavedAtDisableAndLoadedAtEnable() throws Exception {
		start("moneyLimit: [200, 400, 600, 1000]", "moneyLimit: [20]", "expLimit: [100, 300, 600, 1000]", "expLimit: [5, 300]");
		run("join Alice", "cmd Alice career miner", "hold Alice diamond_pickaxe", "break Alice diamond_ore");
		String saved = stopAndRead("Alice");
		assertTrue(saved.contains("career: miner") && saved.contains("exp: 10.0") && saved.contains("todayMoney: 20.0"), saved);
		// Nothing is rewritten here, so the money limit of 20 and the exp limits [5, 300] still
		// hold: 10 exp gives level 2, and today's 20 leaves the second ore unpaid.
		start();
		String out = run("join Alice", "list", "hold Alice diamond_pickaxe", "break Alice diamond_ore");
		assertTrue(out.contains("[§7矿工]Alice[2] 0.00"), out);
		assertFalse(out.contains("获得"), out);
	}

	@Test
	void aSaveFromAnotherDayIsPaidItsDailyMoneyAndAnUnknownCareerIsReset() throws Exception {
		save("Alice", "miner");
		save("Bob", "baker");
		start("moneyLimit: [200, 400, 600, 1000]", "moneyLimit: [20]");
		String out = run("money Alice", "money Bob", "papi Bob %career_name%", "join Alice", "hold Alice diamond_pickaxe",
				"break Alice diamond_ore", "money Alice");
		// Alice's 20 from the earlier day is paid before she joins, and Bob's unknown career is
		// reset to none; the new day then lets the ore pay another 20, making 40.00.
		assertTrue(out.contains("Alice: 20.00") && out.contains("Bob: 0.00") && out.contains("\n§a无职业\n"), out);
		assertTrue(out.contains("Alice: 40.00"), out);
	}

	/** A save of yesterday or earlier: 150 exp, level 2, and the day's money limit already reached. */
	private void save(String name, String career) throws Exception {
		File file = saved(name);
		file.getParentFile().mkdirs();
		// uuid matches ServerTest.uuid, so the file belongs to the player whom the console joins
		// by name.
		String data = "uuid: " + uuid(name) + "\ncareer: " + career + "\nexp: 150\ntodayMoney: 20\ndate: 0\n";
		Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
	}
}
