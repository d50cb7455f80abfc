/*
 * Server stand-in (see StubServer): violation exposures and their rectifications. A row of exposures holds ID,
 * ComID (the poster's company), CreateUserID, TypeID, Content, CreateTime, its pictures and ModifyLst, the
 * rectifications in the order they came (CreateUserID, Content, CreateTime, pictures). Pictures are Pics (names
 * of the seed, served at pic/<name>.png) or Keys (the OSS keys that the app posted, served at objectUrl(key)).
 * Rows are kept in the order they came, so the newest is the last.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ExposureApi {
	/** exposures in a page of the list */
	static final int PAGE_SIZE = 5;

	/** a field of the bean that the app posted, its name matched as fastjson matches it (ignoring case and _) */
	static Object field(JSONObject bean, String name) {
		for (String key : bean.keySet()) {
			if (key.replace("_", "").equalsIgnoreCase(name)) {
				return bean.get(key);
			}
		}
		return null;
	}

	/** the texts of a row's list field, none when it has no such field */
	static List<String> texts(JSONObject row, String field) {
		JSONArray list = row.getJSONArray(field);
		return list == null ? new ArrayList<String>() : list.toJavaList(String.class);
	}

	/** the pictures of an exposure or a rectification as the app reads them: [{PicUrl}] */
	static List<JSONObject> pics(StubServer s, JSONObject row) {
		List<JSONObject> list = new ArrayList<>();
		for (String name : texts(row, "Pics")) {
			list.add(new JSONObject(true).fluentPut("PicUrl", s.base() + "pic/" + name + ".png"));
		}
		for (String key : texts(row, "Keys")) {
			list.add(new JSONObject(true).fluentPut("PicUrl", s.objectUrl(key)));
		}
		return list;
	}

	/** an exposure or a rectification as the app reads it */
	static JSONObject item(StubServer s, JSONObject row) {
		JSONObject item = new JSONObject(true);
		if (row.containsKey("ID")) {
			item.put("ID", row.getString("ID"));
		}
		item.put("Content", row.getString("Content"));
		item.put("CreateTime", row.getString("CreateTime"));
		item.put("PicLst", pics(s, row));
		return item;
	}

	/** a row made from the bean that the app posted */
	static JSONObject posted(JSONObject bean, String uid) {
		JSONObject row = new JSONObject(true);
		row.put("CreateUserID", uid);
		row.put("TypeID", field(bean, "TypeID"));
		row.put("Content", field(bean, "Content"));
		row.put("CreateTime", State.now());
		row.put("Keys", field(bean, "PicLst") == null ? new JSONArray() : field(bean, "PicLst"));
		return row;
	}

	static void register(StubServer s) {
		State st = s.state;
		// 曝光列表：该企业的曝光，最新的在前，每页 PAGE_SIZE 条
		s.route("Ent_Exposure/GetExposure", req -> {
			List<JSONObject> rows = st.where("exposures", "ComID", req.p("EntID"));
			Collections.reverse(rows);
			int from = Math.min((req.i("nowPage", 1) - 1) * PAGE_SIZE, rows.size());
			List<JSONObject> page = new ArrayList<>();
			for (JSONObject row : rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()))) {
				page.add(item(s, row));
			}
			return page;
		});
		// 曝光详情：内容、照片和历次整改
		s.route("Ent_Exposure/GetExposureDetail", req -> {
			JSONObject row = st.find("exposures", "ID", req.p("eid"));
			if (row == null) {
				return null;
			}
			JSONObject detail = item(s, row);
			List<JSONObject> modifies = new ArrayList<>();
			synchronized (st) {
				for (JSONObject m : row.getJSONArray("ModifyLst").toJavaList(JSONObject.class)) {
					modifies.add(item(s, m));
				}
			}
			detail.put("ModifyLst", modifies);
			return detail;
		});
		// 上传曝光：记在上传人所在的企业下
		s.route("Ent_Exposure/PostExposure", req -> {
			JSONObject user = st.user(req.uid());
			if (user == null) {
				return "false";
			}
			JSONObject row = posted(req.json(), user.getString("UID"));
			row.put("ID", st.newId());
			row.put("ComID", user.getString("ComID"));
			row.put("ModifyLst", new JSONArray());
			synchronized (st) {
				st.table("exposures").add(row);
			}
			return "true";
		});
		// 上传整改：接在该曝光已有的整改之后
		s.route("Ent_Exposure/PostExposureModify", req -> {
			JSONObject bean = req.json();
			JSONObject row = st.find("exposures", "ID", field(bean, "ExposureID"));
			if (row == null || st.user(req.uid()) == null) {
				return "false";
			}
			synchronized (st) {
				row.getJSONArray("ModifyLst").add(posted(bean, req.uid()));
			}
			return "true";
		});
	}
}
