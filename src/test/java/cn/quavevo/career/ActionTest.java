package cn.quavevo.career;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.jupiter.api.Test;

class ActionTest extends ServerTest {

	@Test
	void cookerIsPaidForConfiguredItemsUntilTheDailyLimit() throws Exception {
		// With moneyLimit cut to a single 20, three cakes at 12.00 are expected to end at 24.00:
		// the second payment still goes through although it passes 20, and only the third is
		// refused.
		start("moneyLimit: [200, 400, 600, 1000]", "moneyLimit: [20]");
		// Bob has no career and the stick is not a paid item, so neither craft earns anything.
		String out = run("join Alice", "join Bob", "cmd Alice career cooker", "craft Bob cake", "craft Alice stick",
				"craft Alice cake", "craft Alice cake", "craft Alice cake", "money Alice", "money Bob");
		assertTrue(out.contains("[Alice] §a烹饪获得 12.00 金币"), out);
		assertTrue(out.contains("Alice: 24.00") && out.contains("Bob: 0.00"), out);
		assertTrue(stopAndRead("Alice").contains("exp: 10.0"));
	}

	@Test
	void farmerTriesIdWithDataThenIdAndEarnsNothingWithSilkTouch() throws Exception {
		// The replacement keeps '59:7' at 3 and adds a plain '59' at 1, so crops with data that
		// has no key of their own fall back to the id alone.
		start("'59:7': 3", "'59:7': 3\n      '59': 1");
		// The expected 8.00 is 3 for crops:7 by id and data, plus 1 for crops:3 by id, plus 4 for
		// pumpkin:2; stone pays nothing, and the silk touch stick leaves the last crops:7 unpaid.
		String out = run("join Alice", "cmd Alice career farmer", "hold Alice stick", "break Alice crops:7",
				"break Alice crops:3", "break Alice pumpkin:2", "break Alice stone", "hold Alice stick silk",
				"break Alice crops:7", "money Alice");
		assertTrue(out.contains("获得 3.00 金币") && out.contains("获得 1.00 金币") && out.contains("获得 4.00 金币"), out);
		assertTrue(out.contains("Alice: 8.00"), out);
	}

	@Test
	void fisherIsPaidForFishAndNobodyDropsFish() throws Exception {
		start();
		// Bob, who has no career, is paid nothing for the same fish but is still refused the drop,
		// while a stick drops freely.
		String out = run("join Alice", "join Bob", "cmd Alice career fisher", "pickup Alice raw_fish",
				"pickup Alice stick", "pickup Bob raw_fish", "drop Bob raw_fish", "drop Bob stick", "money Alice", "money Bob");
		assertTrue(out.contains("[Alice] §a钓鱼获得 5.00 金币") && out.contains("Alice: 5.00") && out.contains("Bob: 0.00"), out);
		assertTrue(out.contains("[Bob] §e[职业系统]§c你不能丢弃这条鱼！") && out.contains("Bob could not drop raw_fish"), out);
		assertFalse(out.contains("could not drop stick"), out);
	}

	@Test
	void hunterIsPaidOnlyForTheKillingHit() throws Exception {
		start();
		// Only one of the two hits pays, so the balance is a single 5.00.
		String out = run("join Alice", "cmd Alice career hunter", "hit Alice 5", "hit Alice 6 6", "money Alice");
		assertTrue(out.contains("[Alice] §a狩猎获得 5.00 金币") && out.contains("Alice: 5.00"), out);
	}

	@Test
	void lumberjackIsPaidForLogsOnly() throws Exception {
		start();
		// log and log_2 each pay 2.00 and stone pays nothing, hence 4.00.
		String out = run("join Alice", "cmd Alice career lumberjack", "break Alice log", "break Alice log_2",
				"break Alice stone", "money Alice");
		assertTrue(out.contains("[Alice] §a伐木获得 2.00 金币") && out.contains("Alice: 4.00"), out);
	}

	@Test
	void minerIsPaidForConfiguredBlocksWithoutSilkTouch() throws Exception {
		start();
		String out = run("join Alice", "cmd Alice career miner", "hold Alice diamond_pickaxe", "break Alice iron_ore",
				"break Alice stone", "hold Alice diamond_pickaxe silk", "break Alice diamond_ore", "money Alice");
		assertTrue(out.contains("[Alice] §a挖矿获得 4.00 金币") && out.contains("Alice: 4.00"), out);
	}

	@Test
	void minerEarnsNothingForABreakThatAnotherPluginCancels() throws Exception {
		start();
		// Registered after Career, as a protection plugin loaded later would be.
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void protect(BlockBreakEvent event) {
				event.setCancelled(true);
			}
		}, Career.getInstance());
		// The expected 0.00 and the missing message mean that a break cancelled by the listener
		// above stays unpaid, even though that listener was registered after Career's.
		String out = run("join Alice", "cmd Alice career miner", "hold Alice diamond_pickaxe", "break Alice iron_ore",
				"money Alice");
		assertTrue(out.contains("Alice: 0.00") && !out.contains("挖矿获得"), out);
	}

	@Test
	void levelsFollowExpLimitAndReuseTheLastListEntry() throws Exception {
		// fishExp becomes a single 400 and fishMoney only [5, 8], so levels past a list's end must
		// reuse its last entry.
		start("fishExp: [2, 3, 4, 5]", "fishExp: [400]", "fishMoney: [5, 8, 10, 15]", "fishMoney: [5, 8]");
		String out = run("join Alice", "cmd Alice career fisher", "pickup Alice raw_fish", "papi Alice %career_level%",
				"pickup Alice raw_fish", "pickup Alice raw_fish", "papi Alice %career_level%", "list");
		// One fish (400 exp) gives level 3 and three fish give level 4; the money is 5, then 8 for
		// each later fish from the reused last entry, 21.00 in all.
		assertTrue(out.contains("\n3\n") && out.contains("\n4\n"), out);
		assertTrue(out.contains("[§b渔夫]Alice[4] 21.00"), out);
	}

	@Test
	void onlyCookersAndAdminsOpenAWorkbench() throws Exception {
		start();
		// Carol is an op without a career and may open the workbench; Bob, with no career, is
		// refused it but not a chest.
		String out = run("join Alice", "join Bob", "join Carol", "cmd Alice career cooker", "op Carol",
				"open Alice workbench", "open Bob workbench", "open Carol workbench", "open Bob chest");
		assertTrue(out.contains("Alice opened workbench") && out.contains("Bob could not open workbench"), out);
		assertTrue(out.contains("Carol opened workbench") && out.contains("Bob opened chest"), out);
	}
}
