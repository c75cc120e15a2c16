/*
 * Bukkit plugin entry point that wires a Vault economy provider into the career system. onEnable
 * looks up the economy, builds the DataManager, loads config and player data, then registers the
 * event listener and placeholder hook; onDisable saves and closes the data manager. The /career
 * command picks or changes a player's career, charging a transfer fee when one is already held,
 * and toggles per-admin debug mode. /police passes a thief name to the listener for teleporting.
 * load() runs at startup and again on reload, so messages and career settings can change without a
 * restart.
 */
package cn.quavevo.career;

import cn.quavevo.career.data.DataManager;
import cn.quavevo.career.data.PlayerData;
import cn.quavevo.career.hook.PlaceholderHook;
import cn.quavevo.career.listener.PlayerListener;

import java.util.List;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class Career extends JavaPlugin {

    /**
     * Set at the start of onEnable, so getInstance returns null before the plugin is enabled.
     */
    private static Career instance;

    public static Career getInstance() {
        return instance;
    }

    private DataManager dataManager;
    private PlayerListener playerListener;

    private Economy economy;
    /**
     * Fee charged when switching away from an existing career; reread from "transferFees" on every
     * load().
     */
    private double transferFees;


    public static void main(String[] args) {
        new Career().getDataManager().close();

    }

    @Override
    public void onEnable() {

        instance = this;

        // Without a Vault economy the plugin disables itself and creates none of the managers or
        // listeners, which is why onDisable checks dataManager for null.
        if (setupEconomy()) {

            getLogger().info("与经济插件链接...");

            dataManager = new DataManager(getDataFolder(), economy);

            // load() runs first, so the DataManager receives the config through its load call
            // before loadPlayerData reads the saved records.
            load();
            dataManager.loadPlayerData();

            this.playerListener = new PlayerListener(economy, dataManager);

            new PlaceholderHook(dataManager).register();

            Bukkit.getPluginManager().registerEvents(playerListener, this);
        } else {
            getLogger().warning("本插件需要经济前置!");
            setEnabled(false);
        }
    }

    @Override
    public void onDisable() {
        if (dataManager != null) {
            dataManager.savePlayerData();
            dataManager.close();
        }
    }


    private void load() {

        // saveDefaultConfig writes the bundled config.yml only when none exists; reloadConfig then
        // rereads it from disk so the reload command picks up edits.
        saveDefaultConfig();
        reloadConfig();

        transferFees = getConfig().getDouble("transferFees");

        ConfigurationSection messages = getConfig().getConfigurationSection("messages");

        for (String name : messages.getKeys(false)) {
            try {
                // Each key under messages is matched to a Message constant by exact,
                // case-sensitive name, and its ampersand colour codes become section signs; a key
                // with no matching constant makes valueOf throw, and the catch skips it.
                Message.valueOf(name).setMessage(messages.getString(name).replace("&", "§"));
            } catch (Exception e) {
                // 未知的消息键被忽略
            }
        }

        dataManager.load(getConfig());
    }

    @Deprecated
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("career")) {
            if (args.length < 1) {
                sender.sendMessage(Message.notInputCareer.toString());
                return true;
            } else if (args[0].equalsIgnoreCase("reload")) {
                if (!sender.hasPermission("career.admin")) {
                    sender.sendMessage("§c你没有这个权限!");
                    return true;
                }
                load();
                sender.sendMessage("插件重载完成");
                return true;
            } else {
                if (!(sender instanceof Player)) {
                    sender.sendMessage("§c这个命令只能由玩家执行!");
                    return true;
                }
                Player player = (Player) sender;
                if (args[0].equalsIgnoreCase("debug")) {
                    if (!sender.hasPermission("career.admin")) {
                        sender.sendMessage("§c你没有这个权限!");
                        return true;
                    }
                    // The debug list is changed in place; remove returns true when the player was
                    // present, so the same command switches the mode off, or else adds the player.
                    List<UUID> debug = dataManager.getDebugs();
                    if (debug.remove(player.getUniqueId())) {
                        sender.sendMessage("§c关闭DEBUG模式.");
                    } else {
                        sender.sendMessage("§a开启DEBUG模式.");
                        debug.add(player.getUniqueId());
                    }
                    return true;
                }
                PlayerData data = dataManager.getPlayerData(player.getUniqueId());
                // The comparison ignores case, so a farmer typing "/career FARMER" is rejected as
                // choosing the same career before any fee check.
                if (data.getCareer().equalsIgnoreCase(args[0])) {
                    sender.sendMessage(Message.careerEquals.toString());
                    return true;
                }
                boolean hasCareer = false;
                // A stored career of the literal string "null" marks a player with no career yet;
                // only players leaving a real career must afford the fee, and that check comes
                // before the name is validated.
                if (!data.getCareer().equalsIgnoreCase("null")) {
                    if (economy.has(player, transferFees)) hasCareer = true;
                    else {
                        sender.sendMessage(Message.transferFees.toString().replace("%money%", String.format("%.2f", transferFees)));
                        return true;
                    }
                }
                // Only these eight names are accepted; any other argument returns with
                // careerNotExist before money is withdrawn or the experience is reset.
                switch (args[0].toLowerCase()) {
                    case "cooker":
                        data.setCareer("cooker");
                        break;
                    case "farmer":
                        data.setCareer("farmer");
                        break;
                    case "fisher":
                        data.setCareer("fisher");
                        break;
                    case "hunter":
                        data.setCareer("hunter");
                        break;
                    case "lumberjack":
                        data.setCareer("lumberjack");
                        break;
                    case "miner":
                        data.setCareer("miner");
                        break;
                    case "police":
                        data.setCareer("police");
                        break;
                    case "thief":
                        data.setCareer("thief");
                        break;
                    default:
                        sender.sendMessage(Message.careerNotExist.toString());
                        return true;
                }
                // The displayed career name comes from the Citizen config for the new career key,
                // not from the typed argument.
                String career = dataManager.getCitizen(data.getCareer()).getName();
                if (hasCareer) {
                    // The fee is withdrawn only after the new career is set; with transferFees
                    // 100.0 a farmer switching to miner pays 100.00, while a first choice costs
                    // nothing.
                    economy.withdrawPlayer(player, transferFees);
                }

                // Experience resets to 0 on every change, which is why the display name is rebuilt
                // with the level fixed at 1.
                data.setExp(0);
                sender.sendMessage(Message.chooseCareer.toString().replace("%career%", career));
                player.setDisplayName(Message.playerName.getMessage()
                        .replace("%name%", player.getName())
                        .replace("%career%", career)
                        .replace("%level%", "1"));
                return true;
            }
        } else if (command.getName().equalsIgnoreCase("police")) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("§c这个命令只能由玩家执行!");
                return true;
            }
            Player player = (Player) sender;
            // Only players whose stored career is police may use this command; the target name is
            // passed to the listener as typed.
            if (!(dataManager.getPlayerData(player.getUniqueId()).getCareer().equalsIgnoreCase("police"))) {
                sender.sendMessage(Message.onlyPolice.toString());
                return true;
            }
            if (args.length < 1) {
                sender.sendMessage(Message.notInputThiefName.toString());
                return true;
            }
            playerListener.tpThief(player, args[0]);
        }
        return true;
    }

    /**
     * Asks Bukkit's services manager for a registered Vault Economy; returns false when no
     * provider is registered or it yields null.
     */
    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            //通过服务管理器获得Economy的实例
            economy = economyProvider.getProvider();
        }
        return (economy != null);
    }

    public DataManager getDataManager() {
        return dataManager;
    }

}
