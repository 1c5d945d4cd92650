package model;

import org.json.JSONException;
import org.json.JSONObject;

/** The like record of one insight article: how often it was liked, whether it is liked now, when it changed. */
public class InsightLike {
    public int articleId;
    public int count;
    /** 1 while the article is liked. */
    public int state;
    public long updatedAt;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", articleId);
            json.put("count", count);
            json.put("state", state);
            json.put("updated_at", updatedAt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static InsightLike fromJson(JSONObject json) {
        InsightLike like = new InsightLike();
        like.articleId = json.optInt("id");
        like.count = json.optInt("count");
        like.state = json.optInt("state");
        like.updatedAt = json.optLong("updated_at");
        return like;
    }
}
