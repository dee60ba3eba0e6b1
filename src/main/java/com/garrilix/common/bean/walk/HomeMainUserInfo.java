package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The user header row of the home list (type 1), Gson-mapped, with the step count and the header tasks shown in it.
 */
public class HomeMainUserInfo {

    /**
     * Gson leaves this null when the JSON has no "data", so check before reading it.
     */
    private HomeMainUserDataBean data;
    private int stepSum;
    /**
     * Null when the JSON lacks this list. The setter lets code fill it after mapping.
     */
    private List<MainHeaderTaskBean> taskBeanList;

    public HomeMainUserDataBean getData() {
        return data;
    }

    public int getStepSum() {
        return stepSum;
    }

    public void setStepSum(int stepSum) {
        this.stepSum = stepSum;
    }

    public List<MainHeaderTaskBean> getTaskBeanList() {
        return taskBeanList;
    }

    public void setTaskBeanList(List<MainHeaderTaskBean> taskBeanList) {
        this.taskBeanList = taskBeanList;
    }
}
