/*
 * Server stand-in (see StubServer): check records by period and the app update.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class MineApi {

	/** rows of a page of the check records */
	static final int PAGE = 10;

	/** the period (check_period_unit) of a hazard: that of the check item its check was made on, or -1 */
	static int period(State st, JSONObject hazard) {
		JSONObject check = st.find("checks", "CheckID", hazard.getString("CheckID"));
		JSONObject item = check == null ? null : st.find("items", "id", check.getString("CategoryContentID"));
		return item == null ? -1 : item.getIntValue("check_period_unit");
	}

	/** the newest release of the app (the highest version) */
	static JSONObject newest(State st) {
		JSONObject newest = null;
		for (JSONObject r : st.table("releases")) {
			if (newest == null || r.getIntValue("version") > newest.getIntValue("version")) {
				newest = r;
			}
		}
		return newest;
	}

	/** an installation package for a release: a zip (as an APK is) naming the release, the same on each call */
	static byte[] apk(JSONObject release) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			ZipEntry entry = new ZipEntry("assets/release.txt");
			entry.setTime(0);
			zip.putNextEntry(entry);
			zip.write((release.getString("name") + " " + release.getIntValue("version"))
					.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return out.toByteArray();
	}

	static void register(StubServer s) {
		State st = s.state;
		// 排查记录：该用户上报的、该周期检查项上的隐患，新的在前，每页 PAGE 条
		s.route("CheckList/GetHistoryRecordListByUID", req -> {
			String uid = req.uid();
			int period = req.i("check_period_unit", 0);
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject h : st.table("hazards")) {
				if (h.getString("CreateUID").equals(uid) && period(st, h) == period) {
					mine.add(0, h);
				}
			}
			int from = Math.min(mine.size(), (req.i("nowpage", 1) - 1) * PAGE);
			List<JSONObject> page = new ArrayList<>();
			for (JSONObject h : mine.subList(from, Math.min(mine.size(), from + PAGE))) {
				JSONObject row = new JSONObject(true);
				row.put("RecordID", h.getString("RecordID"));
				row.put("FlowStatusStr", FlowApi.stepName(h.getIntValue("FlowStatus")));
				row.put("check_result_fail_cause", h.getString("check_result_fail_cause"));
				page.add(row);
			}
			return page;
		});
		// 版本信息：最新的发布
		s.route("updates.example/updateapk/Version.xml", req -> {
			JSONObject r = newest(st);
			req.contentType = "text/xml; charset=utf-8";
			return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n  <name>" + r.getString("name")
					+ "</name>\n  <version>" + r.getIntValue("version") + "</version>\n  <url>https://updates.example/updateapk/"
					+ r.getString("file") + "</url>\n  <ismust>" + r.getString("ismust") + "</ismust>\n</update>\n";
		});
		// 安装包：发布里写的文件名
		s.route("updates.example/updateapk/", req -> {
			JSONObject r = st.find("releases", "file", req.path.substring(req.path.lastIndexOf('/') + 1));
			if (r == null) {
				return null;
			}
			req.contentType = "application/vnd.android.package-archive";
			return apk(r);
		});
	}
}
