/*
 * Miner career mapping block material names to experience and money, read from the "blockExp" and
 * "blockMoney" sections.
 */
package cn.quavevo.career.career;

import java.util.HashMap;

import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;

public class Miner extends Citizen {

    private HashMap<String, Double> blockExp = new HashMap<>();
    private HashMap<String, Double> blockMoney = new HashMap<>();

    public Miner(ConfigurationSection config) {
        super(config);

        ConfigurationSection exp = config.getConfigurationSection("blockExp");
        for (String name : exp.getKeys(false)) {
            blockExp.put(name, exp.getDouble(name));
        }

        ConfigurationSection money = config.getConfigurationSection("blockMoney");
        for (String name : money.getKeys(false)) {
            blockMoney.put(name, money.getDouble(name));
        }
    }

    public double getExp(Block block) {
        // Looks up the block's Material enum name, so config keys must match it exactly, such as
        // DIAMOND_ORE in upper case; any other block gives 0.0.
        return blockExp.getOrDefault(block.getType().name(), 0.0);
    }

    public double getMoney(Block block) {
        return blockMoney.getOrDefault(block.getType().name(), 0.0);
    }
}
