/*
 * Server stand-in (see StubServer): news pages and details, manuals, videos, standards and laws.
 * The files that the data names (manuals, videos and their pictures, the standards' originals) are computed
 * from their row: a one-page PDF with the title as its text, an empty ASF (.wmv) file, a PNG.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

class DocsApi {
	/** news items a page, standards a page */
	static final int NEWS_PAGE = 5, STANDARDS_PAGE = 5;

	/** the standards' fields that the search types 0, 1, 2 look in */
	static final String[] SEARCH_FIELDS = { "StdNumber", "Title", "Keywords" };

	static void register(StubServer s) {
		State st = s.state;
		// 新闻列表：按发布时间从新到旧分页，超出最后一页为空
		s.route("api.newsportal.example/api/GatewayNews/GetInfoLst", req -> {
			List<JSONObject> rows = new ArrayList<>(st.table("news"));
			rows.sort(Comparator.comparing((JSONObject r) -> r.getString("addtime"))
					.thenComparing(r -> r.getIntValue("id")).reversed());
			int pages = (rows.size() + NEWS_PAGE - 1) / NEWS_PAGE;
			int page = req.i("nowpage", 1);
			if (page < 1 || page > pages) {
				return "";
			}
			JSONArray value = new JSONArray();
			for (JSONObject row : rows.subList((page - 1) * NEWS_PAGE, Math.min(page * NEWS_PAGE, rows.size()))) {
				value.add(PortalApi.news(s, row, false));
			}
			JSONObject answer = new JSONObject(true);
			answer.put("TotalPage", pages);
			answer.put("Value", value);
			return answer;
		});
		// 新闻详情：带正文
		s.route("api.newsportal.example/api/GatewayNews/GetInfoDetailByID", req -> {
			JSONObject row = st.find("news", "id", req.p("id"));
			return row == null ? "" : PortalApi.news(s, row, true);
		});
		// 标准法规查询：按类型所指字段包含关键字，按sid排序，sid之后的一页，没有为空
		s.route("api.hazardcheck.example/api/Etg_StdLawFile/GetStdLawFileLst", req -> {
			String field = SEARCH_FIELDS[req.i("type", 0)];
			String key = req.p("key") == null ? "" : req.p("key");
			int after = req.i("sid", 0);
			List<JSONObject> rows = new ArrayList<>(st.table("standards"));
			rows.sort(Comparator.comparing(r -> r.getIntValue("sid")));
			JSONArray list = new JSONArray();
			for (JSONObject row : rows) {
				if (list.size() < STANDARDS_PAGE && row.getIntValue("sid") > after
						&& row.getString(field).contains(key)) {
					list.add(standard(row));
				}
			}
			return list.isEmpty() ? "" : list;
		});
		// 标准法规详情：只含这一条的数组
		s.route("api.hazardcheck.example/api/Etg_StdLawFile/GetStdLawFileDetail", req -> {
			JSONObject row = st.find("standards", "sid", req.p("sid"));
			if (row == null) {
				return "";
			}
			JSONArray list = new JSONArray();
			list.add(standard(row));
			return list;
		});
		// 使用手册、标准原文和它们的图片；帮助视频和它们的截图
		s.route("files.hazardcheck.example/resource/", req -> file(st, req));
		s.route("files.example/resource/帮助视频/", req -> file(st, req));
	}

	/** a standard as the app reads it */
	static JSONObject standard(JSONObject row) {
		JSONObject item = new JSONObject(true);
		for (String k : new String[] { "sid", "StdNumber", "Title", "Summary", "State", "ExecuteDate", "FileURL" }) {
			item.put(k, row.get(k));
		}
		return item;
	}

	/** the file at this URL that a row of manuals, videos or standards names, or null */
	static Object file(State st, StubServer.Req req) throws Exception {
		String url = "http://" + req.host + req.path;
		for (JSONObject row : st.table("manuals")) {
			if (url.equals(row.getString("fileUrl"))) {
				req.contentType = "application/pdf";
				return pdf(row.getString("name"));
			}
		}
		for (JSONObject row : st.table("standards")) {
			if (url.equals(row.getString("FileURL"))) {
				req.contentType = "application/pdf";
				return pdf(row.getString("Title"));
			}
		}
		for (JSONObject row : st.table("videos")) {
			if (url.equals(row.getString("vedioUrl"))) {
				req.contentType = "video/x-ms-wmv";
				return wmv(row.getString("name"));
			}
		}
		for (String table : new String[] { "manuals", "videos" }) {
			for (JSONObject row : st.table(table)) {
				if (url.equals(row.getString("picUrl"))) {
					req.contentType = "image/png";
					return StubServer.png(req.path);
				}
			}
		}
		return null;
	}

	/** a one-page PDF whose text is the title (Adobe's STSong-Light, not embedded, for the Chinese) */
	static byte[] pdf(String title) {
		StringBuilder hex = new StringBuilder();
		for (char c : title.toCharArray()) {
			hex.append(String.format("%04X", (int) c));
		}
		String text = "BT /F1 16 Tf 40 780 Td <" + hex + "> Tj ET\n";
		String[] objects = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 5 0 R >> >>"
						+ " /Contents 4 0 R >>",
				"<< /Length " + text.length() + " >>\nstream\n" + text + "endstream",
				"<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H"
						+ " /DescendantFonts [6 0 R] >>",
				"<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light"
						+ " /CIDSystemInfo << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 7 0 R >>",
				"<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [0 -200 1000 900]"
						+ " /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>" };
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		int[] offsets = new int[objects.length];
		for (int i = 0; i < objects.length; i++) {
			offsets[i] = pdf.length();
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int xref = pdf.length();
		pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
		for (int offset : offsets) {
			pdf.append(String.format("%010d 00000 n \n", offset));
		}
		pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
				.append(xref).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.US_ASCII);
	}

	/** an ASF file with its header (file properties: the id from the name, no packets) and an empty data object */
	static byte[] wmv(String name) {
		UUID id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
		ByteBuffer props = le(104).put(guid("8CABDCA1-A947-11CF-8EE4-00C00C205365")).putLong(104).put(guid(id.toString()))
				.putLong(30 + 104 + 50).putLong(0).putLong(0).putLong(0).putLong(0).putLong(0).putInt(2)
				.putInt(3200).putInt(3200).putInt(0);
		ByteBuffer header = le(30).put(guid("75B22630-668E-11CF-A6D9-00AA0062CE6C")).putLong(30 + 104).putInt(1)
				.put((byte) 1).put((byte) 2);
		ByteBuffer data = le(50).put(guid("75B22636-668E-11CF-A6D9-00AA0062CE6C")).putLong(50).put(guid(id.toString()))
				.putLong(0).put((byte) 1).put((byte) 1);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(header.array(), 0, 30);
		out.write(props.array(), 0, 104);
		out.write(data.array(), 0, 50);
		return out.toByteArray();
	}

	private static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** a GUID as ASF stores it: the first three groups little-endian, the rest as written */
	private static byte[] guid(String text) {
		String h = text.replace("-", "");
		ByteBuffer b = le(16).putInt((int) Long.parseLong(h.substring(0, 8), 16))
				.putShort((short) Integer.parseInt(h.substring(8, 12), 16))
				.putShort((short) Integer.parseInt(h.substring(12, 16), 16));
		for (int i = 16; i < 32; i += 2) {
			b.put((byte) Integer.parseInt(h.substring(i, i + 2), 16));
		}
		return b.array();
	}
}
