/*
 * Loads the me page feed and turns it into a list of row beans for a MeView. loadMe stores the
 * request code and starts the call with the session and version. onSuccess serializes the reply
 * back to JSON, parses it with parseMeList, keeps the result in items and passes it to showMeList.
 * parseMeList maps each list element to a bean by its type field, and type 2 rows copy the user
 * head and nickname into ConfigManager. Errors reach showError with the stored request code.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeWifi;
import com.garrilix.walk.utils.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ApiRequest;
import unnamed.ConfigManager;
import unnamed.Logger;
import unnamed.MeView;

public class MeModel implements ApiRequest.ResponseCallback {

    private MeView listener;
    private ApiRequest model;
    /**
     * Shared by both callbacks. A later loadMe overwrites it, so a reply still pending at that
     * point reports the newer code.
     */
    private int requestCode;
    /**
     * Holds the list from the last non-null reply, or null when parseMeList found no list.
     */
    private List<Object> items;

    public MeModel(MeView view) {
        listener = view;
        model = new ApiRequest();
    }

    /**
     * Follows the same rules as the home parser: it returns null for empty input or for an empty
     * or missing list field, drops elements without a known type, and returns the rows built so
     * far when an exception occurs. Its set of types differs, and it writes nothing to SpHelper.
     */
    public static List<Object> parseMeList(String json) {
        if (TextUtils.isEmpty(json)) return null;
        List<Object> homeTasks = null;
        try {
            homeTasks = new ArrayList<Object>();
            JSONObject jsonObject = new JSONObject(json);
            // The array value comes back from optString as its JSON text and is parsed again by
            // Gson.
            String list = jsonObject.optString("list", "");
            if (TextUtils.isEmpty(list)) return null;

            Gson gson = new Gson();
            JsonArray jsonArray = new JsonParser().parse(list).getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject subObject = jsonArray.get(i).getAsJsonObject();
                if ((subObject != null) && !subObject.isJsonNull() && subObject.get("type") != null) {
                    // A non-numeric type or a non-object element throws and ends the list early
                    // through the catch.
                    int type = subObject.get("type").getAsInt();
                    Logger.logDebug("MeModel", "type = " + type);
                    switch (type) {
                        case 10:
                            HomeBannerInfo homeBannerInfo = gson.fromJson(subObject, HomeBannerInfo.class);
                            if (homeBannerInfo != null) {
                                homeTasks.add(homeBannerInfo);
                            }
                            break;
                        case 2:
                            HomeMeUserInfo homeMeUserInfo = gson.fromJson(subObject, HomeMeUserInfo.class);
                            if (homeMeUserInfo != null) {
                                homeTasks.add(homeMeUserInfo);
                                // The row is kept even without data; only the ConfigManager update
                                // needs the data.
                                if (homeMeUserInfo.getData() != null) {
                                    ConfigManager.getInstance().setUserHead(homeMeUserInfo.getData().getUserhead());
                                    ConfigManager.getInstance().setNickname(homeMeUserInfo.getData().getNickname());
                                }
                            }
                            break;
                        case 14:
                            HomeImageAdTask homeImageAdTask = gson.fromJson(subObject, HomeImageAdTask.class);
                            if (homeImageAdTask != null) {
                                homeTasks.add(homeImageAdTask);
                            }
                            break;
                        case 3:
                            HomeImageTask homeImageTask = gson.fromJson(subObject, HomeImageTask.class);
                            if (homeImageTask != null) {
                                // Type 3 rows here always get position 1 before being added; the
                                // home parser does not set it.
                                homeImageTask.setPosition(1);
                                homeTasks.add(homeImageTask);
                            }
                            break;
                        case 7:
                            HomeMeCompany homeMeCompany = gson.fromJson(subObject, HomeMeCompany.class);
                            if (homeMeCompany != null) {
                                homeTasks.add(homeMeCompany);
                            }
                            break;
                        case 5:
                            HomeMeFeatures homeMeFeatures = gson.fromJson(subObject, HomeMeFeatures.class);
                            // Type 5 adds its feature items as separate rows; an empty or missing
                            // list adds nothing.
                            if (homeMeFeatures != null && homeMeFeatures.getData() != null && homeMeFeatures.getData().getList() != null && !homeMeFeatures.getData().getList().isEmpty()) {
                                int size = homeMeFeatures.getData().getList().size();
                                HomeMeFeatures.DataBean.ListBean lastItem = homeMeFeatures.getData().getList().get(size - 1);
                                if (lastItem != null) {
                                    lastItem.setHideDivider(true);
                                }
                                if (homeMeFeatures.getData() != null && homeMeFeatures.getData().getList() != null) {
                                    // No item is filtered, so every non-null item is added.
                                    // Example: three items give first on index 0 and a hidden
                                    // divider on index 2, and no item gets the last flag.
                                    for (int m = 0; m < homeMeFeatures.getData().getList().size(); m++) {
                                        HomeMeFeatures.DataBean.ListBean item = homeMeFeatures.getData().getList().get(m);

                                        if (item != null) {
                                            // The first flag follows index 0, so if that item is
                                            // null, no row in the group is marked first.
                                            if (m == 0) {
                                                item.setFirst(true);
                                            }
                                            homeTasks.add(item);
                                        }
                                    }
                                }
                            }
                            break;
                        case 12:
                            // Type 12 adds a fresh HomeWifi without reading the element.
                            homeTasks.add(new HomeWifi());
                            break;
                        case 4:
                            HomeTask home = gson.fromJson(subObject, HomeTask.class);
                            // Type 4 adds its kept list items as rows, not the HomeTask itself.
                            if (home != null && home.getData() != null && home.getData().getList() != null && !home.getData().getList().isEmpty()) {
                                int size = home.getData().getList().size();
                                HomeTask.DataBean.ListBean lastItem = home.getData().getList().get(size - 1);
                                if (lastItem != null) {
                                    lastItem.setHideDivider(true);
                                }
                                if (home.getData() != null && home.getData().getList() != null) {
                                    // Start of this group in the shared list, used to find its
                                    // first and last kept rows.
                                    int firstKept = homeTasks.size();
                                    for (int m = 0; m < home.getData().getList().size(); m++) {
                                        HomeTask.DataBean.ListBean item = home.getData().getList().get(m);
                                        if (item != null) {
                                            String apkPackagename = item.getApkPackagename();
                                            // Items whose package is installed are dropped; items
                                            // with no package name are always kept.
                                            if (TextUtils.isEmpty(apkPackagename) || !PackageUtils.isAppInstalled(AppConfig.appContext, apkPackagename)) {
                                                // Flags go to the first and last rows kept. Only
                                                // set to true, never cleared, unlike the home parser.
                                                if (homeTasks.size() == firstKept) {
                                                    item.setFirst(true);
                                                }
                                                homeTasks.add(item);
                                            }
                                        }
                                    }
                                    // Example: items A, B (installed) and C give A first and C
                                    // last with its divider hidden; if nothing is kept, no flags
                                    // are set. The cast holds because only ListBean rows are added
                                    // after firstKept.
                                    if (homeTasks.size() > firstKept) {
                                        HomeTask.DataBean.ListBean lastKept = (HomeTask.DataBean.ListBean) homeTasks.get(homeTasks.size() - 1);
                                        lastKept.setLast(true);
                                        lastKept.setHideDivider(true);
                                    }
                                }
                            }
                            break;
                        case 6:
                            HomeMeDivider homeMeDivider = gson.fromJson(subObject, HomeMeDivider.class);
                            if (homeMeDivider != null) {
                                homeTasks.add(homeMeDivider);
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

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {

    }

    public void loadMe(String sessionId, String version, int code) {
        // Stored before the request so both callbacks can report it.
        requestCode = code;
        if (model != null) {
            model.fetchMePage(sessionId,version, this);
        }
    }

    @Override
    public void onSuccess(Object data, int statusCode, String msgCode) {
        // A null reply returns without any view call and leaves items unchanged.
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        // parseMeList needs JSON text, so the reply object is serialized back with Gson.
        String jsonstr = gson.toJson(data);
        // Replaced on each non-null reply; it becomes null when no list was found.
        items = parseMeList(jsonstr);
        if (listener != null) {
            listener.showMeList(items, requestCode);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (listener != null) {
            listener.showError(errMsg,requestCode);
        }
    }

    public void cancelRequests() {
        if (model != null) {
            model.cancelAll();
        }
    }

}
