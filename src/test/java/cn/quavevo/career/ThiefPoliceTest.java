/*
 * Plays out thefts and arrests: the thief uses the stick named &8神偷手套 on a victim, the police
 * officer uses the stick named &9警棍 on the thief, and a timed cooldown turns an uncaught theft
 * into an escape. startWithPlayers gives every test the same cast, and a shortened cd plus a sleep
 * let the timed task fire within a test.
 */
package cn.quavevo.career;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class ThiefPoliceTest extends ServerTest {

	/** Tom the thief, Vic his victim with 100 coins, and Pat the police officer. */
	private String startWithPlayers(String... replacements) throws Exception {
		start(replacements);
		// Vic starts with 100 coins; Tom and Pat start at 0.
		return run("join Tom", "join Vic", "join Pat", "money Vic 100", "cmd Tom career thief", "cmd Pat career police");
	}

	@Test
	void theftNeedsTheToolAndTheVictimsMoneyTakesItAndEndsInEscapeAfterTheCooldown() throws Exception {
		startWithPlayers("cd: 30", "cd: 1");
		// A plain stick steals nothing, and Pen, holding only 10, is neither robbed nor told; Tom
		// takes 20 from Vic, and the next click only reports the cooldown.
		String out = run("join Pen", "money Pen 10", "hold Tom stick", "click Tom Vic", "hold Tom stick &8神偷手套",
				"click Tom Pen", "money Tom", "click Tom Vic", "click Tom Vic", "money Tom", "money Vic");
		assertTrue(out.contains("Tom: 0.00") && out.contains("Tom: 20.00") && out.contains("Vic: 80.00"), out);
		assertFalse(out.contains("[Pen]"), out);
		assertTrue(out.contains("[Vic] §e[职业系统]§c玩家 Tom 窃取了你 20.00 金币!"), out);
		assertTrue(out.contains("[Broadcast] §e[职业系统]§c玩家 Tom 在坐标 0.50 64.00 0.50 的位置偷窃了 Vic 的财物!"), out);
		assertTrue(out.contains("[Tom] §e[职业系统]§c盗窃冷却"), out);
		assertFalse(out.contains("逃脱"), out);
		// The sleep outlasts the shortened cd, so run picks up the escape message, and with the
		// theft closed Pat has no evidence.
		Thread.sleep(1500);
		out = run("cmd Pat police Tom");
		assertTrue(out.contains("[Tom] §e[职业系统]§a你已逃脱警员的追捕!"), out);
		assertTrue(out.contains("[Pat] §e[职业系统]§c你没有允许抓捕该玩家的证据!"), out);
	}

	@Test
	void arrestPaysThePoliceReturnsTheMoneyAndStartsTheCatchCooldown() throws Exception {
		startWithPlayers("cd: 30", "cd: 1");
		String out = run("hold Tom stick &8神偷手套", "click Tom Vic", "hold Pat stick", "click Pat Tom",
				"hold Pat stick &9警棍", "click Pat Tom", "click Pat Tom", "money Tom", "money Vic", "money Pat");
		assertTrue(out.contains("[Vic] §e[职业系统]§a警员 Pat 抓住了小偷 20.00, 并将金币归还于你."), out);
		assertTrue(out.contains("[Tom] §e[职业系统]§c你被警察抓住了!"), out);
		assertTrue(out.contains("Tom: 0.00") && out.contains("Vic: 100.00") && out.contains("Pat: 50.00"), out);
		Thread.sleep(1500);
		// After the cooldown Tom is watched: the theft is refused, Vic keeps 100.00, and no escape
		// follows.
		out = run("click Tom Vic", "money Vic");
		assertTrue(out.contains("[Tom] §e[职业系统]§a你已被警员盯上, ") && out.contains("Vic: 100.00"), out);
		assertFalse(out.contains("逃脱"), out);
	}

	@Test
	void policeCommandMovesTheOfficerNearAnOpenTheft() throws Exception {
		startWithPlayers();
		String out = run("police Tom", "cmd Vic police Tom", "cmd Pat police", "cmd Pat police Nobody", "cmd Pat police Vic");
		assertTrue(out.contains("[CONSOLE] §c这个命令只能由玩家执行!"), out);
		assertTrue(out.contains("[Vic] §e[职业系统]§c只有警员能够使用这个命令!"), out);
		assertTrue(out.contains("[Pat] §e[职业系统]§c请输入窃贼名称!") && out.contains("§c该玩家不在线!"), out);
		assertTrue(out.contains("[Pat] §e[职业系统]§c该玩家没有偷窃行为!"), out);
		out = run("hold Tom stick &8神偷手套", "click Tom Vic", "cmd Pat police Tom");
		Matcher at = Pattern.compile("\\[Pat] §e\\[职业系统]§e您已被传送至坐标: (-?\\d+)\\.00 64\\.00 (-?\\d+)\\.00!").matcher(out);
		assertTrue(at.find(), out);
		// The officer lands on whole x and z at height 64, each within 20 of the theft at 0.5,
		// 0.5.
		assertTrue(Math.abs(Integer.parseInt(at.group(1))) < 20 && Math.abs(Integer.parseInt(at.group(2))) < 20, out);
	}

	@Test
	void thiefWhoQuitsDuringAnOpenTheftGivesTheMoneyBackAndClosesIt() throws Exception {
		startWithPlayers();
		String out = run("hold Tom stick &8神偷手套", "click Tom Vic", "quit Tom", "money Tom", "money Vic", "join Tom",
				"hold Pat stick &9警棍", "click Pat Tom", "money Pat");
		// Quitting returns the 20 to Vic and closes the theft, so the rejoined Tom cannot be
		// arrested and Pat earns nothing.
		assertTrue(out.contains("Tom: 0.00") && out.contains("Vic: 100.00") && out.contains("Pat: 0.00"), out);
	}
}
