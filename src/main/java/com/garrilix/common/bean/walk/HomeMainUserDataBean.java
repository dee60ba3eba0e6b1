package com.garrilix.common.bean.walk;

import com.garrilix.common.bean.SignInDataHomeBean;

/**
 * The user data of the home header: gold, nickname, old/new user, the time left on the timed task,
 * the sign-in data and popup settings, the feedback page, the floating widget's icon.
 */
public class HomeMainUserDataBean {

    /**
     * Every number here reads zero when its key is absent.
     */
    private int residuetime;
    private boolean is_old_user;
    private int gold;
    private String nickname;
    /**
     * Null when the server sends no sign data, so read it with a null check.
     */
    private SignInDataHomeBean sign_data;
    private int qdtctc_cp_num;
    private boolean sign_pop_switch;
    private String kf_url;
    private boolean bind_zfb;
    private String pfhbIcon;
    private boolean baiYuanFinish;
    private int yundongRedTime;

    public int getResiduetime() {
        return residuetime;
    }

    /**
     * Getter names differ from the keys. Gson maps by field name, so rename a field only together
     * with the server.
     */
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

    public SignInDataHomeBean getSign_data() {
        return sign_data;
    }

    public int getQdtctc_cp_num() {
        return qdtctc_cp_num;
    }

    public boolean isSign_pop_switch() {
        return sign_pop_switch;
    }

    public String getKf_url() {
        return kf_url;
    }

    public boolean isBind_zfb() {
        return bind_zfb;
    }

    public String getPfhbIcon() {
        return pfhbIcon;
    }

    public boolean isBaiYuanFinish() {
        return baiYuanFinish;
    }

    public int getYundongRedTime() {
        return yundongRedTime;
    }

    public void setYundongRedTime(int yundongRedTime) {
        this.yundongRedTime = yundongRedTime;
    }
}
