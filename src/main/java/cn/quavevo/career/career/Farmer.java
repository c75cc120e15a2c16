/*
 * Farmer career mapping string ids from the "farmExp" and "farmMoney" sections to experience and
 * money rewards; lookups use the exact key, and unknown ids return 0.0.
 */
package cn.quavevo.career.career;

import java.util.HashMap;

import org.bukkit.configuration.ConfigurationSection;

public class Farmer extends Citizen {

    private HashMap<String, Double> farmExp = new HashMap<>();
    private HashMap<String, Double> farmMoney = new HashMap<>();

    public Farmer(ConfigurationSection config) {
        super(config);

        ConfigurationSection exp = config.getConfigurationSection("farmExp");
        // getKeys(false) reads only direct children, so nested sections are not flattened into the
        // table.
        for (String name : exp.getKeys(false)) {
            farmExp.put(name, exp.getDouble(name));
        }

        ConfigurationSection money = config.getConfigurationSection("farmMoney");
        for (String name : money.getKeys(false)) {
            farmMoney.put(name, money.getDouble(name));
        }
    }

    public double getFarmExp(String id) {
        return farmExp.getOrDefault(id, 0.0);
    }

    public double getFarmMoney(String id) {
        return farmMoney.getOrDefault(id, 0.0);
    }
}
