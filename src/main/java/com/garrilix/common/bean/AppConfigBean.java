/*
 * Plain fields named after the server's keys, so a name-based mapper fills them; missing keys
 * leave false, 0 or null. Four fields also have setters, letting the app change bind_zfb,
 * rta_is_tx, is_show_zfb_sign_in and sytxcs locally after loading; the rest are read-only. The
 * nested UserData carries one text.
 */
package com.garrilix.common.bean;

/**
 * The app config the server sends (Gson-mapped): Alipay binding and RTA payout flags, the
 * sleep-record unlock switches, and the withdraw popup counters.
 */
public class AppConfigBean {

    private boolean bind_zfb;
    private boolean is_rta_target;
    private boolean rta_is_tx;
    private boolean zfb_rta_switch;
    private boolean is_show_zfb_sign_in;
    /**
     * The RTA amount arrives as a String, not a number, and is null if absent.
     */
    private String rta_money;
    private boolean kspjssmsy_switch;
    private boolean kspjssmjlgn_switch;
    private int kspjssmjlgn_num;
    private int sytxcs;
    private int ksptxtc_qwcan_djs;
    private int ksptxtc_gban_djs;
    /**
     * Null when the payload has no user_data object, so callers must check getUserData before
     * reading its text.
     */
    private UserData user_data;

    public static class UserData {
        private String new_money_text;

        public String getNew_money_text() {
            return new_money_text;
        }
    }

    public boolean isBind_zfb() {
        return bind_zfb;
    }

    public void setBind_zfb(boolean bind_zfb) {
        this.bind_zfb = bind_zfb;
    }

    public boolean isIs_rta_target() {
        return is_rta_target;
    }

    public boolean isRta_is_tx() {
        return rta_is_tx;
    }

    public void setRta_is_tx(boolean rta_is_tx) {
        this.rta_is_tx = rta_is_tx;
    }

    public boolean isZfb_rta_switch() {
        return zfb_rta_switch;
    }

    public boolean isIs_show_zfb_sign_in() {
        return is_show_zfb_sign_in;
    }

    public void setIs_show_zfb_sign_in(boolean is_show_zfb_sign_in) {
        this.is_show_zfb_sign_in = is_show_zfb_sign_in;
    }

    public String getRta_money() {
        return rta_money;
    }

    public boolean isKspjssmsy_switch() {
        return kspjssmsy_switch;
    }

    public boolean isKspjssmjlgn_switch() {
        return kspjssmjlgn_switch;
    }

    public int getKspjssmjlgn_num() {
        return kspjssmjlgn_num;
    }

    public int getSytxcs() {
        return sytxcs;
    }

    public void setSytxcs(int sytxcs) {
        this.sytxcs = sytxcs;
    }

    public int getKsptxtc_qwcan_djs() {
        return ksptxtc_qwcan_djs;
    }

    public int getKsptxtc_gban_djs() {
        return ksptxtc_gban_djs;
    }

    /**
     * The getter name drops the underscore, unlike the others, but reads the same field.
     */
    public UserData getUserData() {
        return user_data;
    }
}
