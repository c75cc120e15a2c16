// Stand-in for a Minecraft server, not a game server: it loads the plugin that plugin.yml names, keeps a flat world,
// players and an in-memory economy, and turns console lines into the commands and events a real server would send.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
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
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

	/** Blocks below this height are solid, and players stand on it. */
	public static final int GROUND = 64;

	private final File folder;
	private final PrintStream out;
	private final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final MemoryEconomy economy = new MemoryEconomy();
	private final World world = new World(GROUND);
	private final Map<UUID, StandInPlayer> players = new ConcurrentHashMap<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public void sendMessage(String message) {
			out.println("[CONSOLE] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};
	private JavaPlugin plugin;
	private Set<String> commands;

	/** The server keeps its plugins under folder/plugins and prints what players would see to out. */
	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	/** Runs the server in the working directory, reading console lines until "stop" or the end of the input. */
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), System.out);
		server.start(true);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.console(line);
		}
		server.stop();
		System.exit(0);
	}

	/** Registers the economy when asked, then creates the plugin that plugin.yml names and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin start(boolean withEconomy) throws IOException, ReflectiveOperationException {
		if (withEconomy) servicesManager.register(Economy.class, economy);
		Map<String, Object> description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		commands = ((Map<String, Object>) description.get("commands")).keySet();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(folder, "plugins/" + name));
		Logger logger = plugin.getLogger();
		logger.setUseParentHandlers(false);
		for (Handler handler : logger.getHandlers()) logger.removeHandler(handler);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + name + "] " + record.getLevel() + ": " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		// No onLoad call comes before enabling, unlike Bukkit, which loads every plugin before it
		// enables any.
		onMainThread(() -> plugin.setEnabled(true));
		return plugin;
	}

	/** Disables the plugin, which saves its data, and ends the main thread. */
	public void stop() {
		onMainThread(() -> plugin.setEnabled(false));
		mainThread.shutdownNow();
	}

	/** Runs one console line on the main thread and waits for it. */
	public void console(String line) {
		if (!line.trim().isEmpty()) onMainThread(() -> run(line, line.trim().split("\\s+")));
	}

	private void onMainThread(Runnable task) {
		try {
			mainThread.submit(task).get();
		} catch (ExecutionException e) {
			e.getCause().printStackTrace(out);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void run(String line, String[] words) {
		if (commands.contains(words[0].toLowerCase())) {
			command(console, words, 0);
			return;
		}
		if (words[0].equals("list")) {
			for (StandInPlayer player : players.values()) {
				if (player.online) out.printf("%s %.2f%n", player.getDisplayName(), economy.getBalance(player));
			}
			return;
		}
		if (words.length < 2) {
			out.println("Unknown line: " + line);
			return;
		}
		StandInPlayer player = player(words[1]);
		switch (words[0]) {
			case "join":
				player.online = true;
				player.teleport(new Location(world, 0.5, GROUND, 0.5));
				pluginManager.callEvent(new PlayerJoinEvent(player));
				break;
			case "quit":
				pluginManager.callEvent(new PlayerQuitEvent(player));
				player.online = false;
				break;
			case "op":
				player.op = true;
				break;
			case "money":
				if (words.length > 2) economy.depositPlayer(player, Double.parseDouble(words[2]));
				out.printf("%s: %.2f%n", player.getName(), economy.getBalance(player));
				break;
			case "hold":
				player.hand = new ItemStack(material(words[2]), 1);
				int next = 3;
				if (words.length > next && words[next].equals("silk")) {
					player.hand.getEnchantments().put(Enchantment.SILK_TOUCH, 1);
					next++;
				}
				if (words.length > next) player.hand.getItemMeta().setDisplayName(rest(words, next).replace('&', '§'));
				break;
			case "cmd":
				command(player, words, 2);
				break;
			case "break":
				String[] block = words[2].split(":");
				byte data = block.length > 1 ? Byte.parseByte(block[1]) : 0;
				pluginManager.callEvent(new BlockBreakEvent(new Block(material(block[0]), data), player));
				break;
			case "craft":
				pluginManager.callEvent(new CraftItemEvent(new Recipe(new ItemStack(material(words[2]), 1)), player));
				break;
			case "pickup":
				pluginManager.callEvent(new PlayerPickupItemEvent(player, new Item(new ItemStack(material(words[2]), 1))));
				break;
			case "drop":
				PlayerDropItemEvent drop = new PlayerDropItemEvent(player, new Item(new ItemStack(material(words[2]), 1)));
				pluginManager.callEvent(drop);
				if (drop.isCancelled()) out.println(player.getName() + " could not drop " + words[2]);
				break;
			case "hit":
				double health = words.length > 3 ? Double.parseDouble(words[3]) : 20;
				pluginManager.callEvent(new EntityDamageByEntityEvent(player, mob(health), Double.parseDouble(words[2])));
				break;
			case "click":
				Player target = getPlayer(words[2]);
				if (target == null) out.println(words[2] + " is not online");
				else pluginManager.callEvent(new PlayerInteractEntityEvent(player, target));
				break;
			case "open":
				InventoryOpenEvent open = new InventoryOpenEvent(player, new Inventory(InventoryType.valueOf(words[2].toUpperCase())));
				pluginManager.callEvent(open);
				out.println(player.getName() + (open.isCancelled() ? " could not open " : " opened ") + words[2]);
				break;
			case "papi":
				out.println(PlaceholderExpansion.setPlaceholders(player, rest(words, 2)));
				break;
			default:
				out.println("Unknown line: " + line);
		}
	}

	private void command(CommandSender sender, String[] words, int at) {
		String name = words[at].toLowerCase();
		if (commands.contains(name) && plugin.isEnabled()) {
			// What onCommand returns is ignored; on false Bukkit would send the sender the
			// command's usage text.
			plugin.onCommand(sender, new Command(name), words[at], Arrays.copyOfRange(words, at + 1, words.length));
		} else {
			sender.sendMessage("Unknown command: /" + words[at]);
		}
	}

	/** A player known by name, with the UUID an offline-mode server gives that name. */
	private StandInPlayer player(String name) {
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		return players.computeIfAbsent(uuid, id -> new StandInPlayer(out, name, id));
	}

	private static LivingEntity mob(double health) {
		UUID uuid = UUID.randomUUID();
		return new LivingEntity() {
			@Override
			public UUID getUniqueId() {
				return uuid;
			}

			@Override
			public double getHealth() {
				return health;
			}
		};
	}

	private static Material material(String name) {
		return Material.valueOf(name.toUpperCase());
	}

	private static String rest(String[] words, int from) {
		return String.join(" ", Arrays.copyOfRange(words, from, words.length));
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public BukkitScheduler getScheduler() {
		// The plugin argument is ignored, so even a disabled plugin gets its task run, where
		// Bukkit throws; the delay counts real time, 20 ticks being 1000 ms.
		return (plugin, task, delay) -> mainThread.schedule(() -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				e.printStackTrace(out);
			}
		}, delay * 50, TimeUnit.MILLISECONDS);
	}

	@Override
	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	@Override
	public int broadcastMessage(String message) {
		// Printed once, where Bukkit sends the message to each online player and the console; the
		// count returned matches those players.
		out.println("[Broadcast] " + message);
		return (int) players.values().stream().filter(player -> player.online).count();
	}

	@Override
	public OfflinePlayer getOfflinePlayer(UUID uuid) {
		StandInPlayer player = players.get(uuid);
		return player != null ? player : new StandInPlayer(out, null, uuid);
	}

	@Override
	public Player getPlayer(String name) {
		// Only a whole name matches, ignoring case; Bukkit's lookup by name also accepts the start
		// of a name.
		return players.values().stream().filter(player -> player.online && player.getName().equalsIgnoreCase(name))
				.findFirst().orElse(null);
	}
}
