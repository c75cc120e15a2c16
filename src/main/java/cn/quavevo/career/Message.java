/*
 * Holds every player-facing text as an enum constant with a built-in default; Career.load
 * overwrites them from the config's messages section. Callers fill placeholders such as %career%
 * or %money% with String.replace.
 */
package cn.quavevo.career;

public enum Message {
    prefix("§e[职业系统]"),
    playerName("[%career%]%name%[%level%]"),
    noCareer("§a无职业"),
    noLevel("§a无等级"),
    notInputCareer("§c请输入要选择的职业!"),
    careerEquals("§c你不能更换一个相同的职业!"),
    thiefCD("§c盗窃冷却%cd%秒"),
    transferFees("§c转职需要手续费: %money% 金币"),
    careerNotExist("§c该职业不存在!"),
    chooseCareer("§a已选择职业: %career%"),
    onlyPolice("§c只有警员能够使用这个命令!"),
    notInputThiefName("§c请输入窃贼名称!"),
    loseMoney("§c玩家 %thief% 窃取了你 %money% 金币!"),
    backMoney("§a警员 %name% 抓住了小偷 %money%, 并将金币归还于你."),
    catchCD("§a你已被警员盯上, %cd%秒内无法实行偷窃."),
    thief("§c玩家 %thief% 在坐标 %x% %y% %z% 的位置偷窃了 %player% 的财物! 警员请输入/police %thief% 来传送到该玩家附近进行抓捕!"),
    runaway("§a你已逃脱警员的追捕!"),
    arrested("§c你被警察抓住了!"),
    playerNotExist("§c该玩家不在线!"),
    notThief("§c该玩家没有偷窃行为!"),
    timeOut("§c你没有允许抓捕该玩家的证据!"),
    tpPolice("§e您已被传送至坐标: %x% %y% %z%!"),
    cantDropFish("§c你不能丢弃这条鱼！");

    /**
     * Mutable so that a reload can replace the text, which every caller shares through the enum
     * constant.
     */
    private String message;

    Message(String message) {
        this.message = message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Uses the prefix's current text, so a configured prefix applies to every message;
        // getMessage returns the text without it, as the display name needs.
        return prefix.message + message;
    }
}
