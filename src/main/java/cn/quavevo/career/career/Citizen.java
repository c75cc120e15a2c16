/*
 * Base career definition read from one configuration section: a colour-coded display name, an
 * earning message, and per-level lists of experience thresholds, daily money and money limits,
 * which subclasses extend with their own reward tables.
 */
package cn.quavevo.career.career;

import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

public class Citizen {

    private String name;

    private String earnMessage;

    private List<Double> expLimit;
    private List<Double> dailyMoney;
    private List<Double> moneyLimit;

    public Citizen(ConfigurationSection config) {
        name = config.getString("name").replace("&", "§");

        earnMessage = config.getString("earnMessage").replace("&", "§");

        expLimit = config.getDoubleList("expLimit");
        dailyMoney = config.getDoubleList("dailyMoney");
        moneyLimit = config.getDoubleList("moneyLimit");
    }

    public String getName() {
        return name;
    }

    public String getEarnMessage() {
        return earnMessage;
    }

    /**
     * Returns one more than the index of the first threshold that exp is below; with limits [100,
     * 300], exp 50 gives 1, exp 150 gives 2, and exp 300 or more stays at 2, the list size.
     */
    public int getLevel(double exp) {
        for (int i = 0; i < expLimit.size(); i++) {
            if (exp < expLimit.get(i)) return i + 1;
        }
        return expLimit.size();
    }

    /**
     * Levels are one-based; a level past the end of the list reuses the last entry, so with three
     * values level 5 gets the third.
     */
    public double getDailyMoney(int level) {
        if (level > dailyMoney.size()) return dailyMoney.get(dailyMoney.size() - 1);
        return dailyMoney.get(level - 1);
    }

    public double getDailyMoneyLimit(int level) {
        if (level > moneyLimit.size()) return moneyLimit.get(moneyLimit.size() - 1);
        return moneyLimit.get(level - 1);
    }
}
