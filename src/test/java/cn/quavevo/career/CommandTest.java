/*
 * Checks enabling and the career command's paths through console lines: start without an economy,
 * choosing and changing a career, reload and the debug toggle. run returns only what was printed
 * since its last call, so each assertion sees the output of its own lines.
 */
package cn.quavevo.career;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

class CommandTest extends ServerTest {

	@Test
	void enableCopiesConfigAndRegistersListenerAndPlaceholders() throws Exception {
		start();
		// start with no replacements leaves the plugin to copy its shipped config.yml into
		// plugins/Career itself.
		assertTrue(new File(folder, "plugins/Career/config.yml").isFile());
		String out = run("join Alice", "list", "papi Alice %career_name% %career_level%");
		assertTrue(out.contains("[§a无职业]Alice[§a无等级] 0.00"), out);
		assertTrue(out.contains("§a无职业 §a无等级"), out);
	}

	@Test
	void withoutEconomyThePluginWarnsAndDisablesItself() throws Exception {
		server = new StandInServer(folder, new PrintStream(output, true, "UTF-8"));
		// This test expects start(false) to leave no economy, so the plugin must warn and disable
		// itself.
		assertFalse(server.start(false).isEnabled());
		assertTrue(output.toString("UTF-8").contains("WARNING: 本插件需要经济前置!"));
	}

	@Test
	void choosingACareer() throws Exception {
		start();
		assertTrue(run("join Alice", "cmd Alice career").contains("§c请输入要选择的职业!"));
		// Career names match regardless of case, so Miner selects miner.
		String out = run("cmd Alice career Miner", "list", "papi Alice %career_name% %career_level%");
		assertTrue(out.contains("§e[职业系统]§a已选择职业: §7矿工"), out);
		assertTrue(out.contains("[§7矿工]Alice[1] 0.00"), out);
		assertTrue(out.contains("§7矿工 1"), out);
		assertTrue(run("cmd Alice career miner").contains("§c你不能更换一个相同的职业!"));
		// A change of career costs 100.00, which Alice cannot pay with 0.
		assertTrue(run("cmd Alice career farmer").contains("§c转职需要手续费: 100.00 金币"));

		// The diamond ore pays 20 and money Alice 80 adds 80, so Alice holds exactly the 100.00
		// fee; the unknown career baker takes none of it.
		out = run("hold Alice diamond_pickaxe", "break Alice diamond_ore", "money Alice 80", "cmd Alice career baker", "money Alice");
		assertTrue(out.contains("§c该职业不存在!") && out.contains("Alice: 100.00"), out);
		out = run("cmd Alice career Farmer", "money Alice");
		// The real change takes the fee, leaving 0.00, and the saved file holds farmer with exp
		// back at 0.0.
		assertTrue(out.contains("§a已选择职业: §2农夫") && out.contains("Alice: 0.00"), out);
		String saved = stopAndRead("Alice");
		assertTrue(saved.contains("career: farmer") && saved.contains("exp: 0.0"), saved);
	}

	@Test
	void reloadIsForAdminsAndRereadsTheConfig() throws Exception {
		start();
		assertTrue(run("join Alice", "cmd Alice career reload").contains("[Alice] §c你没有这个权限!"));
		Path config = new File(folder, "plugins/Career/config.yml").toPath();
		String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
		// The prefix is changed on disk while the server runs, so the new text may appear only
		// after reload, with & codes turned into §.
		Files.write(config, text.replace("&e[职业系统]", "&b[Jobs]").getBytes(StandardCharsets.UTF_8));
		String out = run("op Alice", "cmd Alice career reload", "cmd Alice career");
		assertTrue(out.contains("[Alice] 插件重载完成") && out.contains("§b[Jobs]§c请输入要选择的职业!"), out);
	}

	@Test
	void debugIsForAdminPlayersAndToggles() throws Exception {
		start();
		assertTrue(run("career debug").contains("[CONSOLE] §c这个命令只能由玩家执行!"));
		assertTrue(run("join Alice", "cmd Alice career debug").contains("§c你没有这个权限!"));
		String out = run("op Alice", "cmd Alice career debug", "break Alice crops:7");
		assertTrue(out.contains("§a开启DEBUG模式.") && out.contains("方块id: 59") && out.contains("方块data: 7"), out);
		out = run("cmd Alice career debug", "break Alice crops:7");
		assertTrue(out.contains("§c关闭DEBUG模式.") && !out.contains("方块id"), out);
	}
}
