/*
 * Cooker career adding two tables keyed by integer id, parsed from the keys of the "exp" and
 * "money" sections, that give experience and money per id.
 */
package cn.quavevo.career.career;

import java.util.HashMap;

import org.bukkit.configuration.ConfigurationSection;

public class Cooker extends Citizen {

    private HashMap<Integer, Double> exp;
    private HashMap<Integer, Double> money;

    public Cooker(ConfigurationSection config) {
        super(config);

        ConfigurationSection expCfg = config.getConfigurationSection("exp");

        exp = new HashMap<>();
        money = new HashMap<>();
        // Section keys must be numeric strings; a non-numeric key makes parseInt throw and aborts
        // construction.
        for (String id : expCfg.getKeys(false)) {
            exp.put(Integer.parseInt(id), expCfg.getDouble(id));
        }

        ConfigurationSection moneyCfg = config.getConfigurationSection("money");
        for (String id : moneyCfg.getKeys(false)) {
            money.put(Integer.parseInt(id), moneyCfg.getDouble(id));
        }
    }

    /**
     * Ids missing from the table yield 0.0, so unlisted ids earn nothing.
     */
    public double getCookExp(int id) {
        return exp.getOrDefault(id, 0.0);
    }

    public double getCookMoney(int id) {
        return money.getOrDefault(id, 0.0);
    }
}
