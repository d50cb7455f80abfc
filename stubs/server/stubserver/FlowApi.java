/*
 * Server stand-in (see StubServer): the hazard list, persons, records, check-list summary and the hazard flow.
 * Hazards and their steps are State's hazards and flows (see State.addHazard); a hazard's check is a row of
 * checks, the check's item a row of items and its categories rows of levels. Rows are read by field names
 * as fastjson matches them (ignoring case and _), since the app posts them with its own spelling.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

class FlowApi {
	/** hazards in a page of the hazard list */
	static final int PAGE = 10;

	/** the name of a flow step, as the list and the flow show it */
	static String stepName(int flowStatus) {
		switch (flowStatus) {
		case State.CLOSE:
			return "隐患关闭";
		case State.SAFECHECK:
			return "安全部门审核";
		case State.DEPTCONFIRM:
			return "部门确认";
		case State.MODIFYING:
			return "隐患整改";
		case State.DEPTEXAMING:
			return "部门内部验收";
		case State.SAFEEXAMING:
			return "安全部门验收";
		case State.QUALIFIED:
			return "整改合格";
		default:
			return "";
		}
	}

	private static String norm(String name) {
		return name.replace("_", "").toLowerCase();
	}

	/** a field of a row (its name matched ignoring case and _) as text, or null */
	static String get(JSONObject row, String name) {
		if (row == null) {
			return null;
		}
		for (Map.Entry<String, Object> e : row.entrySet()) {
			if (norm(e.getKey()).equals(norm(name))) {
				return e.getValue() == null ? null : String.valueOf(e.getValue());
			}
		}
		return null;
	}

	static String text(JSONObject row, String name) {
		String v = get(row, name);
		return v == null ? "" : v;
	}

	/** the rows of a table whose field (matched as in get) equals the value */
	static List<JSONObject> rows(State st, String table, String field, String value) {
		List<JSONObject> found = new ArrayList<>();
		synchronized (st) {
			for (JSONObject row : st.table(table)) {
				if (value != null && value.equals(get(row, field))) {
					found.add(row);
				}
			}
		}
		return found;
	}

	static JSONObject row(State st, String table, String field, String value) {
		List<JSONObject> found = rows(st, table, field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** the check-list item that a hazard's (or a check's) check was made on, or null */
	static JSONObject itemOfCheck(State st, String checkId) {
		JSONObject check = row(st, "checks", "CheckID", checkId);
		return row(st, "items", "id", get(check, "CategoryContentID"));
	}

	/** a category as the recorder shows it: its name and remark */
	static String category(State st, String levelId) {
		JSONObject level = row(st, "levels", "id", levelId);
		return level == null ? "" : text(level, "name") + text(level, "descs");
	}

	static String realName(State st, String uid) {
		JSONObject user = st.user(uid);
		return user == null ? "" : user.getString("RealName");
	}

	static String deptName(State st, String deptId) {
		JSONObject dept = st.find("depts", "DeptID", deptId);
		return dept == null ? "" : dept.getString("DeptName");
	}

	static JSONObject pair(String text, String value) {
		JSONObject item = new JSONObject(true);
		item.put("Text", text);
		item.put("Value", value);
		return item;
	}

	static JSONObject answer(int flag, String message) {
		JSONObject answer = new JSONObject(true);
		answer.put("Flag", flag);
		answer.put("Message", message);
		return answer;
	}

	/** what a step shows while it waits: who it waits for */
	static String waiting(State st, JSONObject hazard, int flowStatus) {
		switch (flowStatus) {
		case State.SAFECHECK:
		case State.SAFEEXAMING:
			return "待安全部门处理";
		case State.DEPTCONFIRM:
		case State.DEPTEXAMING:
			return "待" + deptName(st, hazard.getString("DeptID")) + "负责人处理";
		case State.MODIFYING:
			return "待" + realName(st, hazard.getString("ModifyUID")) + "整改";
		case State.QUALIFIED:
			return "隐患整改合格，流程结束";
		default:
			return "隐患已关闭，流程结束";
		}
	}

	static void register(StubServer s) {
		State st = s.state;
		// 隐患列表：iswaittodo=1 当前步骤等待该用户的隐患（一个也没有时答 null，界面显示暂无数据），
		// iswaittodo=0 企业内其它隐患（DMModifyFragment 不处理 null，没有时答空数组）；每页 PAGE 条，新的在前
		s.route("CheckList/GetRecordListByRecordID", req -> {
			JSONObject user = st.user(req.uid());
			boolean waiting = req.i("iswaittodo", 1) == 1;
			List<JSONObject> found = new ArrayList<>();
			synchronized (st) {
				for (JSONObject hazard : st.table("hazards")) {
					if (user != null && Objects.equals(user.getString("ComID"), hazard.getString("ComID"))
							&& State.waitsFor(user, hazard) == waiting) {
						found.add(hazard);
					}
				}
			}
			if (found.isEmpty() && waiting) {
				return "null";
			}
			Collections.reverse(found);
			int from = (req.i("nowpage", 1) - 1) * PAGE;
			JSONArray page = new JSONArray();
			for (int i = from; i < found.size() && i < from + PAGE; i++) {
				JSONObject hazard = found.get(i);
				JSONObject item = new JSONObject(true);
				item.put("RecordID", hazard.getString("RecordID"));
				item.put("FlowStatus", hazard.getIntValue("FlowStatus"));
				item.put("FlowStatusStr", stepName(hazard.getIntValue("FlowStatus")));
				item.put("check_result_fail_cause", get(hazard, "check_result_fail_cause"));
				page.add(item);
			}
			return page;
		});
		// 企业人员
		s.route("CheckList/GetUserListByUID", req -> {
			JSONObject user = st.user(req.uid());
			JSONArray list = new JSONArray();
			for (JSONObject u : st.where("users", "ComID", user == null ? null : user.getString("ComID"))) {
				JSONObject item = new JSONObject(true);
				item.put("UID", u.getString("UID"));
				item.put("RealName", u.getString("RealName"));
				list.add(item);
			}
			return list;
		});
		// 某人的排查记录：合格的和发现隐患的（未排查的不算），新的在前
		s.route("CheckList/GetGeneralListByUID", req -> {
			List<JSONObject> checks = new ArrayList<>();
			for (JSONObject check : rows(st, "checks", "CheckUID", req.uid())) {
				if (!"0".equals(get(check, "State"))) {
					checks.add(check);
				}
			}
			checks.sort((a, b) -> text(b, "CheckTime").compareTo(text(a, "CheckTime")));
			JSONArray list = new JSONArray();
			for (JSONObject check : checks) {
				String checkId = get(check, "CheckID");
				JSONObject hazard = row(st, "hazards", "CheckID", checkId);
				JSONObject item = new JSONObject(true);
				item.put("CheckID", checkId);
				item.put("RecordID", hazard == null ? "" : hazard.getString("RecordID"));
				item.put("CheckMan", get(check, "CheckMan"));
				item.put("CreateTime", get(check, "CheckTime"));
				item.put("Content", get(itemOfCheck(st, checkId), "check_content"));
				item.put("State", Integer.parseInt(get(check, "State")));
				list.add(item);
			}
			return list;
		});
		// 排查详情
		s.route("CheckList/GetCheckDetailInfo", req -> {
			JSONObject check = row(st, "checks", "CheckID", req.p("checkID"));
			if (check == null) {
				return "";
			}
			JSONObject item = itemOfCheck(st, get(check, "CheckID"));
			JSONObject info = new JSONObject(true);
			info.put("CheckMan", get(check, "CheckMan"));
			info.put("CreateTime", get(check, "CheckTime"));
			info.put("check_according", get(item, "check_according"));
			info.put("check_addr", text(row(st, "levels", "id", get(item, "checklist_category_id_one")), "name"));
			info.put("checklist_category", category(st, get(item, "checklist_category_id_two")));
			return info;
		});
		// 清单汇总左侧：企业清单用到的二级分类
		s.route("CheckList/GetLevelIDTwoByComID", req -> {
			JSONObject user = st.user(req.uid());
			String comId = user == null ? null : user.getString("ComID");
			JSONArray list = new JSONArray();
			for (JSONObject level : new ArrayList<>(st.table("levels"))) {
				String id = get(level, "id");
				boolean used = false;
				for (JSONObject item : rows(st, "items", "checklist_category_id_two", id)) {
					used |= get(item, "ent_id") == null || get(item, "ent_id").equals(comId);
				}
				if (used) {
					JSONObject two = new JSONObject(true);
					two.put("LevelID", id);
					two.put("name", get(level, "name"));
					two.put("BeiZhu", category(st, id));
					list.add(two);
				}
			}
			return list;
		});
		// 清单汇总右侧：二级分类下按三级分类分组的清单
		s.route("CheckList/GetListNameLstBySecondLevel", req -> {
			JSONObject user = st.user(req.uid());
			String comId = user == null ? null : user.getString("ComID");
			JSONArray groups = new JSONArray();
			for (JSONObject item : rows(st, "items", "checklist_category_id_two", req.p("LevelID_Two"))) {
				if (get(item, "ent_id") != null && !get(item, "ent_id").equals(comId)) {
					continue;
				}
				String three = get(item, "checklist_category_id_three");
				JSONObject group = null;
				for (Object g : groups) {
					if (Objects.equals(((JSONObject) g).getString("Level3ID"), three)) {
						group = (JSONObject) g;
					}
				}
				if (group == null) {
					group = new JSONObject(true);
					group.put("Level3ID", three);
					group.put("name", text(row(st, "levels", "id", three), "name"));
					group.put("BeiZhu", text(row(st, "levels", "id", three), "descs"));
					group.put("ConfigListLst", new JSONArray());
					groups.add(group);
				}
				JSONObject child = new JSONObject(true);
				child.put("Level3ID", three);
				child.put("Level3Name", group.getString("name"));
				child.put("ListName", get(item, "check_content"));
				child.put("Listid", get(item, "id"));
				group.getJSONArray("ConfigListLst").add(child);
			}
			return groups;
		});
		// 隐患详情
		s.route("CheckList/GetYHDetailByYHID", req -> {
			JSONObject hazard = st.find("hazards", "RecordID", req.p("yhid"));
			if (hazard == null) {
				return "";
			}
			JSONObject item = itemOfCheck(st, get(hazard, "CheckID"));
			JSONObject company = st.find("companies", "ComID", hazard.getString("ComID"));
			JSONObject info = new JSONObject(true);
			info.put("YhID", hazard.getString("RecordID"));
			info.put("YhNum", get(hazard, "recordNum"));
			info.put("ComName", company == null ? "" : company.getString("ComName"));
			info.put("LevelID_Two", category(st, get(item, "checklist_category_id_two")));
			info.put("Period", text(item, "check_period_unit"));
			info.put("YhLevel", text(item, "risk_rank").isEmpty() ? "0" : get(item, "risk_rank"));
			info.put("YhType", text(hazard, "rectification_type"));
			info.put("YhDesc", get(hazard, "check_result_fail_cause"));
			info.put("UnqualifiedCause", get(hazard, "UnqualifiedCause"));
			info.put("YhMan", get(hazard, "recordMan"));
			info.put("YhTime", get(hazard, "recordTime"));
			info.put("check_according", get(item, "check_according"));
			info.put("ResponsibilityPerson", text(hazard, "ResponsibilityPerson"));
			info.put("ResponsibleResults", text(hazard, "ResponsibleResults"));
			info.put("ResponsibleOpinion", text(hazard, "ResponsibleOpinion"));
			info.put("PicLst", hazard.getJSONArray("PicLst") == null ? new JSONArray() : hazard.getJSONArray("PicLst"));
			return info;
		});
		// 隐患流程：各步骤，最后一步为当前步骤
		s.route("CheckList/GetFlowListByRecordID", req -> {
			JSONObject hazard = st.find("hazards", "RecordID", req.p("recordID"));
			JSONArray list = new JSONArray();
			for (JSONObject step : st.where("flows", "RecordID", req.p("recordID"))) {
				JSONObject item = new JSONObject(true);
				item.putAll(step);
				item.put("OperationName", stepName(step.getIntValue("FlowStatus")));
				if (!step.containsKey("Status")) {
					item.put("Status", "0");
					item.put("Remarks", waiting(st, hazard, step.getIntValue("FlowStatus")));
				}
				list.add(item);
			}
			return list;
		});
		// 当前用户所在部门及其身份
		s.route("CheckList/GetDeptListByUID", req -> {
			JSONObject user = st.user(req.uid());
			JSONArray list = new JSONArray();
			if (user != null) {
				JSONObject dept = new JSONObject(true);
				dept.put("DeptID", user.getString("DeptID"));
				dept.put("IsInCharge", user.getIntValue("IsInCharge"));
				dept.put("IsSafetyDept", user.getIntValue("IsSafetyDept"));
				list.add(dept);
			}
			return list;
		});
		// 部门下拉：企业的部门；带 pid 时为其下级部门（没有下级时为空）
		s.route("CheckList/GetDepartmentListDropDownList", req -> {
			JSONObject user = st.user(req.uid());
			JSONArray list = new JSONArray();
			for (JSONObject dept : st.where("depts", "ComID", user == null ? null : user.getString("ComID"))) {
				if (Objects.equals(dept.getString("ParentID"), req.p("pid"))) {
					list.add(pair(dept.getString("DeptName"), dept.getString("DeptID")));
				}
			}
			return list;
		});
		// 人员下拉：deptid 部门的人员；否则为隐患指派的部门（未指派时为用户本部门）的人员
		s.route("CheckList/GetUserListDropDownList", req -> {
			String deptId = req.p("deptid");
			if (deptId == null) {
				JSONObject hazard = st.find("hazards", "RecordID", req.p("recordID"));
				JSONObject user = st.user(req.uid());
				deptId = hazard != null && hazard.getString("DeptID") != null ? hazard.getString("DeptID")
						: user == null ? null : user.getString("DeptID");
			}
			JSONArray list = new JSONArray();
			for (JSONObject u : st.where("users", "DeptID", deptId)) {
				list.add(pair(u.getString("RealName"), u.getString("UID")));
			}
			return list;
		});
		// 流程操作：flowID 须为隐患的当前步骤；记下操作人所填内容，隐患转到下一步
		s.route("CheckList/PostOperationInFlow", req -> {
			JSONObject post = req.json();
			synchronized (st) {
				JSONObject step = st.find("flows", "ID", get(post, "flowID"));
				JSONObject hazard = step == null ? null : st.find("hazards", "RecordID", step.getString("RecordID"));
				if (hazard == null || st.currentStep(hazard.getString("RecordID")) != step) {
					return answer(0, "该隐患流程已变更，请刷新后重新操作");
				}
				int at = hazard.getIntValue("FlowStatus");
				if (at == State.CLOSE || at == State.QUALIFIED) {
					return answer(0, "该隐患流程已结束");
				}
				boolean pass = "1".equals(get(post, "status"));
				String operator = realName(st, get(post, "operationUID"));
				String reason = text(post, "reason");
				String assign = get(post, "assignID");
				step.put("OperationUID", get(post, "operationUID"));
				step.put("Status", pass ? "1" : "2");
				boolean notice = at == State.SAFECHECK ? pass : at == State.SAFEEXAMING && !pass;
				int next;
				if (notice) {
					// 下发整改通知书（安全部门验收不合格时重新下发）
					hazard.put("DeptID", assign);
					step.put("ExpiryDate", get(post, "expiryDate"));
					step.put("ModifyOpinion", reason);
					step.put("Remarks", operator + "下发整改通知书，整改部门：" + deptName(st, assign));
					next = State.DEPTCONFIRM;
				} else if (at == State.SAFECHECK) {
					step.put("Reason", reason);
					step.put("Remarks", operator + "关闭隐患");
					next = State.CLOSE;
				} else if (at == State.DEPTCONFIRM && pass) {
					hazard.put("ModifyUID", assign);
					step.put("Remarks", operator + "指定整改人：" + realName(st, assign));
					next = State.MODIFYING;
				} else if (at == State.DEPTCONFIRM) {
					step.put("Reason", reason);
					step.put("Remarks", operator + "驳回整改通知书");
					next = State.SAFECHECK;
				} else if (at == State.MODIFYING) {
					JSONArray pics = new JSONArray();
					for (Object key : post.getJSONArray("PicLst") == null ? new JSONArray() : post.getJSONArray("PicLst")) {
						JSONObject pic = new JSONObject(true);
						pic.put("PicUrl", s.objectUrl(String.valueOf(key)));
						pics.add(pic);
					}
					step.put("ModifyDesc", reason);
					step.put("ModifyTime", State.now());
					step.put("PicLst", pics);
					step.put("Remarks", operator + "提交整改结果");
					next = State.DEPTEXAMING;
				} else if (at == State.DEPTEXAMING && pass) {
					hazard.put("ResponsibilityPerson", get(post, "responsibilityPerson"));
					hazard.put("ResponsibleResults", get(post, "responsibleResults"));
					step.put("Reason", reason);
					step.put("Remarks", operator + "部门内部验收合格");
					next = State.SAFEEXAMING;
				} else if (at == State.DEPTEXAMING) {
					hazard.put("ModifyUID", assign);
					step.put("Reason", reason);
					step.put("Remarks", operator + "部门内部验收不合格，整改人：" + realName(st, assign));
					next = State.MODIFYING;
				} else {
					hazard.put("ResponsibleOpinion", get(post, "responsibleOpinion"));
					step.put("Reason", reason);
					step.put("ResponsibleOpinion", get(post, "responsibleOpinion"));
					step.put("Remarks", operator + "安全部门验收合格");
					next = State.QUALIFIED;
				}
				hazard.put("FlowStatus", next);
				JSONObject opened = st.openStep(hazard);
				opened.put("ModifyDeptID", hazard.getString("DeptID"));
				opened.put("ModifyUID", hazard.getString("ModifyUID"));
				return answer(1, "");
			}
		});
	}
}
