/*
 * Fetches the "me" page feature list through ApiRequest and flattens it. onSuccess turns the raw
 * payload back into JSON and passes it to parseMeFeatures. That method reads the "list" array,
 * keeps only entries of type 5, and returns their inner beans in order. The first bean of each
 * entry is marked first, and the last is marked to hide its divider. The result is kept in items
 * and passed to the DataCallback.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garrilix.common.bean.walk.HomeMeFeatures;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MeFeaturesRequest implements ApiRequest.ResponseCallback {

    private DataCallback callback;

    private ApiRequest client;

    private List<Object> items;

    public MeFeaturesRequest(DataCallback callback) {
        this.callback = callback;
        client = new ApiRequest();
    }


    /**
     * Returns null for empty input or for a missing or empty "list". If parsing throws, it returns
     * the beans collected up to that point.
     */
    public static List<Object> parseMeFeatures(String json) {

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        List<Object> list = null;
        try {

            // Created before any parsing, so a failure at the JSONObject step still returns an
            // empty list, not null.
            list = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            // When "list" is an array, optString yields its JSON text, which Gson parses again
            // below.
            String listString = jsonObject.optString("list", "");
            if (TextUtils.isEmpty(listString)) {
                return null;
            }
            Gson gson = new Gson();
            // Throws if "list" is not an array; the catch then returns the still-empty list.
            JsonArray jsonArray = new JsonParser().parse(listString).getAsJsonArray();

            for (int i = 0; i < jsonArray.size(); i++) {
                // An element that isn't an object throws here, which ends the loop through the
                // catch and keeps only the beans already added.
                JsonObject entry = jsonArray.get(i).getAsJsonObject();
                if (entry == null) {
                    continue;
                }
                if (entry.isJsonNull()) {
                    continue;
                }

                if (entry.get("type") == null) {
                    continue;
                }
                // A non-numeric type throws and ends parsing the same way.
                int type = entry.get("type").getAsInt();
                Logger.logError("MeModel", "type = " + type);

                // Only type 5 contributes beans; every other type is ignored.
                if (type == 5) {
                    HomeMeFeatures features = gson.fromJson(entry, HomeMeFeatures.class);
                    if (features == null) {
                        continue;
                    }

                    // The last entry hides its divider
                    if (features.getData() != null) {
                        if (features.getData().getList() != null && !features.getData().getList().isEmpty()) {
                            int size = features.getData().getList().size();

                            // Example: for the inner list [A, null, C], C gets hideDivider, A gets
                            // first, and only A and C are added. If the last element is null, no
                            // divider is hidden.
                            HomeMeFeatures.DataBean.ListBean dataBean = features.getData().getList().get(size - 1);
                            if (dataBean != null) {
                                dataBean.setHideDivider(true);
                            }
                        }
                    }

                    if (features.getData() != null && features.getData().getList() != null) {
                        for (int j = 0; j < features.getData().getList().size(); j++) {
                            HomeMeFeatures.DataBean.ListBean dataBean = features.getData().getList().get(j);
                            if (dataBean == null) {
                                continue;
                            }
                            // The test uses the index, so when element 0 is null no bean in that
                            // group is marked first.
                            if (j == 0) {
                                dataBean.setFirst(true);
                            }
                            list.add(dataBean);
                        }
                    }

                }

            }

            return list;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;

    }

    @Override
    public void onError(boolean isCancelled, int code, String message) {
        if (callback != null) {
            callback.onDataFailed(message, code);
        }
    }

    public void requestList(String uid, String randmd5) {
        if (client != null) {
            client.fetchMeFeatures(uid, randmd5, this);
        }
    }

    @Override
    public void onSuccess(Object data, int code, String message) {
        // A null payload returns without calling either callback method.
        if (data == null) {
            return;
        }
        Gson gson = new Gson();
        // parseMeFeatures can return null, in which case the callback receives null items.
        this.items = parseMeFeatures(gson.toJson(data));
        if (callback != null) {
            callback.onDataLoaded(items, code);
        }
    }


}
