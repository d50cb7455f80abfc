/*
 * Server stand-in (see StubServer): the upload of checks, records and their pictures (PostCheck, PostRecord,
 * PostAttachment). Each reads the "{ Data:[…] }" body as the app sends it and answers the JSON array of the IDs it
 * accepted. Checks join checks (so that GetCheckByUID gives them back); a record becomes a hazard at the first step
 * of its flow (State.addHazard); a picture joins pics, and when it names a hazard's record its object's URL is added
 * to the hazard's pictures (PicLst of {"PicUrl"}). A post from a user that the server does not know fails.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class UploadApi {
	static final String[] CHECK = { "CheckID", "CategoryContentID", "State", "CheckTime", "Source", "Version",
			"CreateUserID", "CreateTime", "CheckUID", "CheckMan" };
	static final String[] RECORD = { "RecordID", "CheckID", "recordMan", "recordTime", "recordNum", "check_result",
			"check_result_fail_cause", "UnqualifiedCause", "rectification_type", "rectification_time", "rectifystate",
			"record_remark", "checkman_entid", "Islimited", "CreateUserID", "CreateTime" };
	static final String[] PIC = { "PicID", "ID", "TypeID", "LocalPicPath", "WebPicUrl", "CreateUserID", "CreateTime" };

	/** a posted row under the names of the table (the app's keys differ in case and _ only), without the others */
	static JSONObject row(JSONObject posted, String... names) {
		JSONObject row = new JSONObject(true);
		for (String name : names) {
			for (String key : posted.keySet()) {
				if (key.replace("_", "").equalsIgnoreCase(name.replace("_", ""))) {
					row.put(name, posted.get(key));
				}
			}
		}
		return row;
	}

	/** the rows of the body's Data */
	static List<JSONObject> data(StubServer.Req req) {
		List<JSONObject> rows = new ArrayList<>();
		JSONArray data = req.json().getJSONArray("Data");
		for (int i = 0; data != null && i < data.size(); i++) {
			rows.add(data.getJSONObject(i));
		}
		return rows;
	}

	/** the user who posts (the Authorization header's); a post from a user the server does not know fails */
	static JSONObject poster(State st, StubServer.Req req) {
		JSONObject user = st.user(req.uid());
		if (user == null) {
			throw new IllegalStateException("用户不存在：" + req.uid());
		}
		return user;
	}

	static void register(StubServer s) {
		final State st = s.state;
		// 检查记录：本企业检查项的检查，同一ID再传时替换
		s.route("Eat_HideDangerCheck/PostCheck", req -> {
			List<String> accepted = new ArrayList<>();
			Set<String> items = CheckApi.itemIds(st, poster(st, req).getString("UID"));
			for (JSONObject posted : data(req)) {
				JSONObject check = row(posted, CHECK);
				String id = check.getString("CheckID");
				if (id == null || !items.contains(check.getString("CategoryContentID"))) {
					continue;
				}
				synchronized (st) {
					st.table("checks").removeAll(st.where("checks", "CheckID", id));
					st.table("checks").add(check);
				}
				accepted.add(id);
			}
			return accepted;
		});
		// 隐患记录：每条成为一个隐患，在流程的第一步（安全部门审核）
		s.route("Eat_HideDangerCheck/PostRecord", req -> {
			List<String> accepted = new ArrayList<>();
			JSONObject user = poster(st, req);
			for (JSONObject posted : data(req)) {
				JSONObject record = row(posted, RECORD);
				String id = record.getString("RecordID");
				if (id == null) {
					continue;
				}
				synchronized (st) {
					if (st.find("hazards", "RecordID", id) == null) {
						JSONObject hazard = new JSONObject(true);
						hazard.put("RecordID", id);
						hazard.put("CheckID", record.getString("CheckID"));
						hazard.put("ComID", user.getString("ComID"));
						hazard.put("CreateUID", user.getString("UID"));
						hazard.putAll(record);
						hazard.put("PicLst", new JSONArray());
						st.addHazard(hazard);
					}
				}
				accepted.add(id);
			}
			return accepted;
		});
		// 图片：记下，属于某个隐患时加到它的图片里
		s.route("Eat_HideDangerCheck/PostAttachment", req -> {
			poster(st, req);
			List<String> accepted = new ArrayList<>();
			for (JSONObject posted : data(req)) {
				JSONObject pic = row(posted, PIC);
				String id = pic.getString("PicID");
				if (id == null) {
					continue;
				}
				synchronized (st) {
					if (st.find("pics", "PicID", id) == null) {
						st.table("pics").add(pic);
						JSONObject hazard = st.find("hazards", "RecordID", pic.getString("ID"));
						if (hazard != null) {
							JSONObject url = new JSONObject(true);
							url.put("PicUrl", s.objectUrl(pic.getString("WebPicUrl")));
							hazard.getJSONArray("PicLst").add(url);
						}
					}
				}
				accepted.add(id);
			}
			return accepted;
		});
	}
}
