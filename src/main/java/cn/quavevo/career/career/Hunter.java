/*
 * Hunter career with per-level lists of experience and money for mob rewards, read from "mobExp"
 * and "mobMoney".
 */
package cn.quavevo.career.career;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

public class Hunter extends Citizen {

    private List<Double> mobExp = new ArrayList<>();
    private List<Double> mobMoney = new ArrayList<>();

    public Hunter(ConfigurationSection config) {
        super(config);

        mobExp = config.getDoubleList("mobExp");
        mobMoney = config.getDoubleList("mobMoney");
    }

    /**
     * Same one-based lookup as Citizen.getDailyMoney: a level beyond the list uses the last value.
     */
    public double getExp(int level) {
        if (level > mobExp.size()) return mobExp.get(mobExp.size() - 1);
        return mobExp.get(level - 1);
    }

    public double getMoney(int level) {
        if (level > mobMoney.size()) return mobMoney.get(mobMoney.size() - 1);
        return mobMoney.get(level - 1);
    }
}
