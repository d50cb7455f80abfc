/*
 * Server stand-in (see StubServer): the region list and IP version on updates.example / files.example,
 * the pictures that the data names, the news teaser on api.example, and the login and the home screen's counts
 * of the hazard-check API.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

class PortalApi {

	/** a news item as the app reads it (id, title, addtime, picUrl; with content when whole), its picture served here */
	static JSONObject news(StubServer s, JSONObject row, boolean whole) {
		JSONObject item = new JSONObject(true);
		item.put("id", row.getIntValue("id"));
		item.put("title", row.getString("title"));
		item.put("addtime", row.getString("addtime"));
		item.put("picUrl", s.base() + "pic/news-" + row.getIntValue("id") + ".png");
		if (whole) {
			item.put("content", row.getString("content"));
		}
		return item;
	}

	static void register(StubServer s) {
		State st = s.state;
		// 地区列表：第一项是“请选择”，其后每个地区的接口地址和 OSS 目录
		s.route("updates.example/updateapk/IPS.xml", req -> {
			req.contentType = "text/xml; charset=utf-8";
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<IPS>\n");
			xml.append("  <ip><name>请选择</name><url></url><dir></dir></ip>\n");
			for (JSONObject r : st.table("regions")) {
				xml.append("  <ip><name>").append(r.getString("Name")).append("</name><url>")
						.append(s.api(r.getString("Key"))).append("</url><dir>").append(r.getString("Dir"))
						.append("</dir></ip>\n");
			}
			return xml.append("</IPS>\n").toString();
		});
		s.route("files.example/updateapk/IPVersion.xml", req -> {
			req.contentType = "text/xml; charset=utf-8";
			return "<IPVersion>" + st.find("settings", "Key", "IPVersion").getString("Value") + "</IPVersion>";
		});
		// 首页资讯：最新的 count 条（按发布时间，再按 id）
		s.route("api.example/api/GatewayNews/GetInfoLstTop", req -> {
			List<JSONObject> rows = new ArrayList<>(st.table("news"));
			rows.sort(Comparator.comparing((JSONObject r) -> r.getString("addtime"))
					.thenComparing(r -> r.getIntValue("id")).reversed());
			List<JSONObject> top = new ArrayList<>();
			for (JSONObject row : rows.subList(0, Math.min(req.i("count", 10), rows.size()))) {
				top.add(news(s, row, false));
			}
			return top;
		});
		// 图片：每个名字一张
		s.route("127.0.0.1/pic/", req -> {
			req.contentType = "image/png";
			return StubServer.png(req.path);
		});
		// 登录：用户名和密码对上该地区企业的用户
		s.route("CommonUser/PostLogin", req -> {
			JSONObject user = st.find("users", "UserName", req.p("UserName"));
			JSONObject company = user == null ? null : st.find("companies", "ComID", user.getString("ComID"));
			JSONObject answer = new JSONObject(true);
			if (company == null || !company.getString("Region").equals(req.region)
					|| !Objects.equals(user.getString("Password"), req.p("Password"))) {
				answer.put("Flag", 0);
				answer.put("Message", "用户名或密码错误");
				return answer;
			}
			JSONObject body = new JSONObject(true);
			body.put("UID", user.getString("UID"));
			body.put("UserName", user.getString("UserName"));
			body.put("RealName", user.getString("RealName"));
			body.put("ComName", company.getString("ComName"));
			body.put("LogoUrl", s.base() + "pic/logo-" + company.getString("ComID") + ".png");
			body.put("DeptID", user.getString("DeptID"));
			body.put("DeptName", st.find("depts", "DeptID", user.getString("DeptID")).getString("DeptName"));
			body.put("Station", user.getString("Station"));
			body.put("IsSafetyDept", user.getIntValue("IsSafetyDept"));
			body.put("IsInCharge", user.getIntValue("IsInCharge"));
			body.put("RelationID", company.getString("ComID"));
			answer.put("Flag", 1);
			answer.put("Message", "");
			answer.put("Body", body);
			return answer;
		});
		// 首页待办：等这个用户处理的隐患按流程步骤计数；IsShow 为该用户的角色能处理的步骤
		s.route("CheckList/GetDataForAppIndex", req -> {
			JSONObject user = st.user(req.uid());
			if (user == null) {
				return "";
			}
			int[] counts = new int[State.QUALIFIED + 1];
			for (JSONObject hazard : st.table("hazards")) {
				if (State.waitsFor(user, hazard)) {
					counts[hazard.getIntValue("FlowStatus")]++;
				}
			}
			boolean safety = user.getIntValue("IsSafetyDept") == 1, head = user.getIntValue("IsInCharge") == 1;
			JSONObject answer = new JSONObject(true);
			answer.put("DeptConfirmCount", String.valueOf(counts[State.DEPTCONFIRM]));
			answer.put("DeptExamingCount", String.valueOf(counts[State.DEPTEXAMING]));
			answer.put("ModifyingCount", String.valueOf(counts[State.MODIFYING]));
			answer.put("SafeCheckCount", String.valueOf(counts[State.SAFECHECK]));
			answer.put("SafeExamingCount", String.valueOf(counts[State.SAFEEXAMING]));
			answer.put("DeptConfirmIsShow", head ? "1" : "0");
			answer.put("DeptExamingIsShow", head ? "1" : "0");
			// 整改人由部门负责人从本部门人员中指定，每个用户都可能是整改人
			answer.put("ModifyingIsShow", "1");
			answer.put("SafeCheckIsShow", safety ? "1" : "0");
			answer.put("SafeExamingIsShow", safety ? "1" : "0");
			return answer;
		});
	}
}
