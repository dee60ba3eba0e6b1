package com.garrilix.common.bean.walk;

/**
 * The user data of the home header: gold, nickname, old/new user, the time left on the timed task.
 */
public class HomeMainUserDataBean {

    private int residuetime;
    private boolean is_old_user;
    private int gold;
    private String nickname;

    public int getResiduetime() {
        return residuetime;
    }

    public boolean isOldUser() {
        return is_old_user;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getNickname() {
        return nickname;
    }
}
