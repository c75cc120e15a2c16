/*
 * Lumberjack career with one flat experience and money reward for wood, read from "woodExp" and
 * "woodMoney"; neither changes with level.
 */
package cn.quavevo.career.career;

import org.bukkit.configuration.ConfigurationSection;

public class Lumberjack extends Citizen {

    private double woodExp;
    private double woodMoney;

    public Lumberjack(ConfigurationSection config) {
        super(config);

        woodExp = config.getDouble("woodExp");
        woodMoney = config.getDouble("woodMoney");
    }

    public double getWoodExp() {
        return woodExp;
    }

    public double getWoodMoney() {
        return woodMoney;
    }
}
