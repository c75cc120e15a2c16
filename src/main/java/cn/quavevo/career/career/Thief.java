/*
 * Thief career with fixed theft rewards, a colour-coded tool name and two cooldowns, the theft
 * cooldown and the catch cooldown.
 */
package cn.quavevo.career.career;

import org.bukkit.configuration.ConfigurationSection;

public class Thief extends Citizen {

    private double theftExp;
    private double theftMoney;
    private int cd;
    private int catchCD;

    private String toolName;

    public Thief(ConfigurationSection config) {
        super(config);

        theftExp = config.getDouble("theftExp");
        theftMoney = config.getDouble("theftMoney");
        // The config gives seconds and the value is stored in milliseconds, so cd: 30 becomes
        // 30000; inputs above about 2147483 seconds overflow the int.
        cd = config.getInt("cd") * 1000;
        catchCD = config.getInt("catchCD") * 1000;

        toolName = config.getString("toolName").replace("&", "§");
    }

    public int getCatchCD() {
        return catchCD;
    }

    public double getTheftExp() {
        return theftExp;
    }

    public double getTheftMoney() {
        return theftMoney;
    }

    public int getCd() {
        return cd;
    }

    public String getToolName() {
        return toolName;
    }

}
