/*
 * Police career adding a fixed experience and money reward per catch, and a tool name whose
 * ampersand colour codes become section signs.
 */
package cn.quavevo.career.career;

import org.bukkit.configuration.ConfigurationSection;

public class Police extends Citizen {

    private double catchExp;
    private double catchMoney;

    private String toolName;

    public Police(ConfigurationSection config) {
        super(config);
        catchExp = config.getDouble("catchExp");
        catchMoney = config.getDouble("catchMoney");
        toolName = config.getString("toolName").replace("&", "§");
    }

    public double getCatchExp() {
        return catchExp;
    }

    public double getCatchMoney() {
        return catchMoney;
    }

    public String getToolName() {
        return toolName;
    }
}
