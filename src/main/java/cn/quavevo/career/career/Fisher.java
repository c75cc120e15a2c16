/*
 * Fisher career with per-level lists of experience and money per catch, plus a list of integer ids
 * that count as fish.
 */
package cn.quavevo.career.career;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

public class Fisher extends Citizen {

    private List<Double> fishExp = new ArrayList<>();
    private List<Double> fishMoney = new ArrayList<>();

    private List<Integer> fishItem;

    public Fisher(ConfigurationSection config) {
        super(config);

        fishExp = config.getDoubleList("fishExp");
        fishMoney = config.getDoubleList("fishMoney");

        fishItem = config.getIntegerList("fishItem");
    }

    /**
     * Levels are one-based and clamp to the last entry; with fishExp [1, 2, 3], level 7 returns 3.
     */
    public double getExp(int level) {
        if (level > fishExp.size()) return fishExp.get(fishExp.size() - 1);
        return fishExp.get(level - 1);
    }

    public double getMoney(int level) {
        if (level > fishMoney.size()) return fishMoney.get(fishMoney.size() - 1);
        return fishMoney.get(level - 1);
    }

    /**
     * Membership test on the configured id list; an empty list matches nothing.
     */
    public boolean isFish(int id) {
        return fishItem.contains(id);
    }

}
