package com.garrilix.common.bean.walk;

/**
 * The user header row of the home list (type 1), Gson-mapped, with the step count shown in it.
 */
public class HomeMainUserInfo {

    private HomeMainUserDataBean data;
    private int stepSum;

    public HomeMainUserDataBean getData() {
        return data;
    }

    public void setStepSum(int stepSum) {
        this.stepSum = stepSum;
    }
}
