/*
 * Loads the home page feed and turns it into a mixed list of row beans for a HomeView. loadTasks
 * stores the caller's request code and starts the call. onSuccess serializes the reply back to
 * JSON, runs parseTaskList, and then sends the list and residueTime to the view under that code.
 * parseTaskList maps each element of the reply's list array to a bean by its type field, and a
 * type 1 row also writes user values to SpHelper. Errors go to showError, and error code 11007
 * also shows the message and exits the app.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.app.AppManager;
import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.HomeWifi;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.walk.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.HomeView;
import unnamed.Logger;
import unnamed.SpHelper;
import unnamed.ToastUtil;

public class HomeTaskModel implements ApiRequest.ResponseCallback{

    private HomeView listener;
    private ApiRequest model;
    /**
     * Echoed back with every view call. Because it is a single field, if a second load starts
     * before the first reply arrives, both replies carry the second code.
     */
    private int requestCode;
    /**
     * Static, so it holds the value from the last parse in any instance. onSuccess reads it after
     * parseTaskList, which resets it to 0 first, so a reply with no type 1 row with data gives 0.
     */
    private static int residueTime;

    public HomeTaskModel(HomeView homeView) {
        listener = homeView;
        model = new ApiRequest();
    }

    /**
     * Returns null for empty input or for an empty or missing list field; otherwise it returns a
     * list in server order. Elements without a type, or with a type not in the switch, are
     * dropped. An exception is caught and the rows built so far are returned, so a bad element
     * cuts the list short instead of failing it.
     */
    public static List<Object> parseTaskList(String json) {
        residueTime = 0;
        if (TextUtils.isEmpty(json)) return null;
        List<Object> homeTasks = null;
        try {
            homeTasks = new ArrayList<Object>();
            JSONObject jsonObject = new JSONObject(json);
            // optString turns the array into its JSON text, which Gson then parses again below.
            String list = jsonObject.optString("list", "");
            if (TextUtils.isEmpty(list)) return null;

            Gson gson = new Gson();
            JsonArray jsonArray = new JsonParser().parse(list).getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                // getAsJsonObject throws on a non-object element, which ends the loop through the
                // catch below.
                JsonObject subObject = jsonArray.get(i).getAsJsonObject();
                if ((subObject != null) && !subObject.isJsonNull() && subObject.get("type") != null) {
                    // getAsInt throws on a non-numeric type, which also ends parsing early.
                    int type = subObject.get("type").getAsInt();
                    Logger.logDebug("HomeNetSpeedModel", "type = " + type);
                    switch (type) {
                        case 1:
                            HomeMainUserInfo homeMainUserInfo = gson.fromJson(subObject, HomeMainUserInfo.class);
                            // A type 1 row without data is dropped and leaves residueTime and
                            // SpHelper as they were.
                            if (homeMainUserInfo != null && homeMainUserInfo.getData() != null) {
                                homeTasks.add(homeMainUserInfo);
                                HomeMainUserDataBean data = homeMainUserInfo.getData();
                                residueTime = data.getResiduetime();
                                boolean isOldUser = data.isOldUser();
                                SpHelper.putBoolean("KEY_IS_OLD_USER", isOldUser);
                                Logger.logDebug("HomeNetSpeedModel", "AdCodeUtils isOldUser = " + isOldUser);
                                // 保存当前金币到本地
                                SpHelper.putString("KEY_USER_GOLD", data.getGold() + "");
                                //保存用户名到本地
                                SpHelper.putString("myname", data.getNickname());
                                // When AppUtils.isSameDay(36) is false, the stored step base is
                                // overwritten with AppConfig.stepCount before the read below;
                                // otherwise the stored value is kept. Example: with 5000 stored
                                // and stepCount 8000, stepSum is 5000 when the check is true and
                                // 8000 when it is false.
                                if (!AppUtils.isSameDay(36)) {
                                    SpHelper.putInt("KEY_XXL_STEP", AppConfig.stepCount);
                                }

                                //获取本地的步数作为基础步数
                                int stepSum = SpHelper.getInt("KEY_XXL_STEP", AppConfig.stepCount);
                                // Written on each parse of a type 1 row with data, after the step
                                // base has been decided.
                                SpHelper.putString("KEY_XXL_STEP_DATE", AppUtils.getCurrentDate());
                                // The step base is put on the bean so the view gets it along with
                                // the server fields.
                                homeMainUserInfo.setStepSum(stepSum);
                            }

                            break;
                        case 6:
                            HomeMeDivider homeMeDivider = gson.fromJson(subObject, HomeMeDivider.class);
                            if (homeMeDivider != null) {
                                homeTasks.add(homeMeDivider);
                            }
                            break;
                        case 12:
                            // Type 12 adds a fresh HomeWifi without reading the element's fields.
                            homeTasks.add(new HomeWifi());
                            break;
                        case 8:
                            HomeTaskCategoryTitle homeCategoryTitle = gson.fromJson(subObject, HomeTaskCategoryTitle.class);
                            if (homeCategoryTitle != null) {
                                homeTasks.add(homeCategoryTitle);
                            }
                            break;
                        case 21:
                            HomeSingleImageTask homeSingleImageTask = gson.fromJson(subObject, HomeSingleImageTask.class);
                            if (homeSingleImageTask != null) {
                                homeTasks.add(homeSingleImageTask);
                            }
                            break;
                        case 3:
                            HomeImageTask homeImageTask = gson.fromJson(subObject, HomeImageTask.class);
                            if (homeImageTask != null) {
                                homeTasks.add(homeImageTask);
                            }
                            break;
                        case 19:
                            HomeToolImageTask homeToolImageTask = gson.fromJson(subObject, HomeToolImageTask.class);
                            if (homeToolImageTask != null) {
                                homeTasks.add(homeToolImageTask);
                            }
                            break;
                        case 4:
                            // Type 4 adds its list items as separate rows rather than the HomeTask
                            // itself; an empty or missing list adds nothing.
                            HomeTask home = gson.fromJson(subObject, HomeTask.class);
                            if (home != null && home.getData() != null && home.getData().getList() != null && !home.getData().getList().isEmpty()) {
                                int size = home.getData().getList().size();
                                // The divider is hidden on the last server item, and after the loop
                                // on the last row kept, in case that item was filtered out.
                                HomeTask.DataBean.ListBean lastItem = home.getData().getList().get(size - 1);
                                if (lastItem != null) {
                                    lastItem.setHideDivider(true);
                                }
                                if (home.getData() != null && home.getData().getList() != null) {
                                    // Rows of this group start at this index in the shared list,
                                    // so the first and last flags are judged per group even when
                                    // other rows come before it.
                                    int firstKept = homeTasks.size();
                                    for (int m = 0; m < home.getData().getList().size(); m++) {
                                        HomeTask.DataBean.ListBean item = home.getData().getList().get(m);

                                        if (item != null) {
                                            String apkPackagename = item.getApkPackagename();
                                            // Items whose package is installed on the device are
                                            // dropped; items with no package name are always kept.
                                            if (TextUtils.isEmpty(apkPackagename) || !PackageUtils.isAppInstalled(AppConfig.appContext, apkPackagename)) {
                                                // First and last are the first and last rows kept.
                                                if (homeTasks.size() == firstKept) {
                                                    item.setFirst(true);
                                                } else {
                                                    item.setFirst(false);
                                                }
                                                // Every kept item is cleared here, and only the last
                                                // one is set back after the loop.
                                                item.setLast(false);
                                                homeTasks.add(item);
                                            }
                                        }
                                    }
                                    // Example: items A (installed), B and C give B first and C
                                    // last with its divider hidden. If C were installed instead, B
                                    // alone is both first and last. The cast holds because only
                                    // ListBean rows are added after firstKept.
                                    if (homeTasks.size() > firstKept) {
                                        HomeTask.DataBean.ListBean lastKept = (HomeTask.DataBean.ListBean) homeTasks.get(homeTasks.size() - 1);
                                        lastKept.setLast(true);
                                        lastKept.setHideDivider(true);
                                    }
                                }
                            }
                            break;
                        case 15:
                            VideoTaskInfo videoTaskInfo = gson.fromJson(subObject, VideoTaskInfo.class);
                            if (videoTaskInfo != null) {
                                homeTasks.add(videoTaskInfo);
                            }
                            break;
                        case 17:
                            ATMTaskInfo atmTaskInfo = gson.fromJson(subObject, ATMTaskInfo.class);
                            if (atmTaskInfo != null) {
                                homeTasks.add(atmTaskInfo);
                            }
                            break;
                        case 9:
                        // Types 9 and 16 both map to HomeLotteryTask.
                        case 16:
                            HomeLotteryTask homeLotteryTask = gson.fromJson(subObject, HomeLotteryTask.class);
                            if (homeLotteryTask != null) {
                                homeTasks.add(homeLotteryTask);
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeTasks;
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (listener != null) {
            listener.showError(errMsg, requestCode);
        }
        // Checked after showError, so the view sees the error before the toast and exitApp. The
        // toast is skipped when errMsg is empty, but the app still exits.
        if(errCode == 11007){
            if(!TextUtils.isEmpty(errMsg)){
                ToastUtil.show(errMsg);
            }
            AppManager.getInstance().exitApp();
        }
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onDestroy() {

    }

    public void loadTasks(String sessionId, int code) {
        // Stored before the request so both callbacks can report it.
        requestCode = code;
        if (model != null) {
            model.fetchHomeTasks(sessionId, this);
        }
    }

    @Override
    public void onSuccess(Object data, int statusCode, String msgCode) {
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        // The reply object is turned back into JSON text because parseTaskList reads raw JSON.
        String jsonstr = gson.toJson(data);
        if (listener != null) {
            listener.showTaskList(parseTaskList(jsonstr), requestCode);
            // Called even when parseTaskList returned null; residueTime is then 0.
            listener.showResidueTime(residueTime, requestCode);
        }
    }

    public void cancelRequests() {
        if (model != null) {
            model.cancelAll();
        }
    }
}
