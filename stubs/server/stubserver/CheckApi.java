/*
 * Server stand-in (see StubServer): the check-list download (GetHDCLevel, GetConfigureByUID, GetCheckByUID).
 * The check items (items) belong to a company (ent_id = ComID): every user of the company gets all of them, and
 * the checks (checks) of those items, by whomever of the company they were made, seeded or posted by the app
 * (UploadApi), since the app counts an item as done in a cycle whoever checked it. The categories (levels) are a
 * common catalogue; a user gets those that the items of the company use. An empty list is an empty answer, which
 * the app reads as "nothing" (未设置个人清单列表 for the categories).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class CheckApi {

	/** the check items of the company of a user (none for an unknown user) */
	static List<JSONObject> items(State st, String uid) {
		JSONObject user = st.user(uid);
		return user == null ? new ArrayList<JSONObject>() : st.where("items", "ent_id", user.getString("ComID"));
	}

	/** the ids of the check items of a user's company */
	static Set<String> itemIds(State st, String uid) {
		Set<String> ids = new HashSet<>();
		for (JSONObject item : items(st, uid)) {
			ids.add(item.getString("id"));
		}
		return ids;
	}

	/** a list as the app reads it: the JSON array, or an empty answer when there is nothing */
	private static Object list(List<JSONObject> rows) {
		return rows.isEmpty() ? "" : rows;
	}

	static void register(StubServer s) {
		final State st = s.state;
		// 分类：该用户企业的检查项用到的一、二、三级分类
		s.route("Eat_HideDangerCheck/GetHDCLevel", req -> {
			Set<String> used = new HashSet<>();
			for (JSONObject item : items(st, req.uid())) {
				used.add(item.getString("checklist_category_id_one"));
				used.add(item.getString("checklist_category_id_two"));
				used.add(item.getString("checklist_category_id_three"));
			}
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject level : st.table("levels")) {
				if (used.contains(level.getString("id"))) {
					rows.add(level);
				}
			}
			return list(rows);
		});
		// 清单：该用户企业的检查项
		s.route("Eat_HideDangerCheck/GetConfigureByUID", req -> list(items(st, req.uid())));
		// 检查记录：该企业检查项的全部检查（种子里的和上传的）
		s.route("Eat_HideDangerCheck/GetCheckByUID", req -> {
			Set<String> ids = itemIds(st, req.uid());
			List<JSONObject> rows = new ArrayList<>();
			synchronized (st) {
				for (JSONObject check : st.table("checks")) {
					if (ids.contains(check.getString("CategoryContentID"))) {
						rows.add(check);
					}
				}
			}
			return list(rows);
		});
	}
}
