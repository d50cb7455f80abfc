/*
 * Server stand-in: the state of the stand-in server (see StubServer), in memory. Each table is a list of JSON
 * objects, seeded at start from <name>.json in the data folder (regions, companies, depts, users, levels, items,
 * checks, news, standards); the tables that the app fills (hazards, flows, pics, exposures) start empty unless a
 * file seeds them. Dates in the seed may be written relative to today (see date). Objects put to the OSS stand-in
 * are kept by their key.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class State {
	/** hazard flow steps (FlowStatus) */
	public static final int CLOSE = -1, SAFECHECK = 1, DEPTCONFIRM = 2, MODIFYING = 3, DEPTEXAMING = 4,
			SAFEEXAMING = 5, QUALIFIED = 6;

	private final Map<String, List<JSONObject>> tables = new HashMap<>();
	public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
	private final AtomicInteger ids = new AtomicInteger(1000);

	private final File dir;

	State(File dir) throws IOException {
		this.dir = dir;
		reset();
	}

	/** back to the seed: every table as its data file holds it, no objects */
	public synchronized void reset() throws IOException {
		tables.clear();
		objects.clear();
		File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
		if (files == null) {
			throw new IOException("no seed data in " + dir.getAbsolutePath());
		}
		for (File f : files) {
			String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
			List<JSONObject> rows = new ArrayList<>(JSON.parseArray(text, JSONObject.class));
			for (JSONObject row : rows) {
				for (Map.Entry<String, Object> e : row.entrySet()) {
					if (e.getValue() instanceof String) {
						e.setValue(date((String) e.getValue()));
					}
				}
			}
			tables.put(f.getName().replace(".json", ""), rows);
		}
	}

	/**
	 * A seed date relative to today: "today-N HH:mm:ss" is the date N days ago at that time (the time is
	 * optional, 00:00:00 when left out), so that the check cycles of the seed hold whenever it runs; other
	 * values as they are.
	 */
	static String date(String v) {
		Matcher m = Pattern.compile("today([+-]\\d+)?( \\d\\d:\\d\\d:\\d\\d)?").matcher(v);
		if (!m.matches()) {
			return v;
		}
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + (m.group(2) == null ? " 00:00:00" : m.group(2));
	}

	/** a table by name, created empty when it does not exist yet */
	public synchronized List<JSONObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** the rows of a table whose field equals the value (compared as text) */
	public synchronized List<JSONObject> where(String table, String field, Object value) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject row : table(table)) {
			if (Objects.equals(row.getString(field), value == null ? null : String.valueOf(value))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** the first row whose field equals the value, or null */
	public JSONObject find(String table, String field, Object value) {
		List<JSONObject> rows = where(table, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public JSONObject user(String uid) {
		return find("users", "UID", uid);
	}

	/** a new unique id */
	public String newId() {
		return String.valueOf(ids.incrementAndGet());
	}

	/** now as the app's dates read it */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * A new hazard (a row of hazards: RecordID, CheckID, ComID, CreateUID and the fields of the record as the
	 * app posted it) at the first step of its flow, the safety department's check, with that step opened.
	 * The flow of a hazard is its rows of flows in order; the last is its current step (ID, RecordID, FlowStatus,
	 * StartTime, and what the step's operator posted once it is done). DeptID names the department that the
	 * hazard is assigned to (at 2 and 4), ModifyUID the rectifier (at 3).
	 */
	public synchronized JSONObject addHazard(JSONObject hazard) {
		hazard.put("FlowStatus", SAFECHECK);
		table("hazards").add(hazard);
		openStep(hazard);
		return hazard;
	}

	/** opens the step that the hazard's FlowStatus names: a new last row of its flow */
	public synchronized JSONObject openStep(JSONObject hazard) {
		JSONObject step = new JSONObject(true);
		step.put("ID", newId());
		step.put("RecordID", hazard.getString("RecordID"));
		step.put("FlowStatus", hazard.getIntValue("FlowStatus"));
		step.put("StartTime", now());
		table("flows").add(step);
		return step;
	}

	/** the current step of a hazard's flow, or null */
	public synchronized JSONObject currentStep(String recordId) {
		List<JSONObject> steps = where("flows", "RecordID", recordId);
		return steps.isEmpty() ? null : steps.get(steps.size() - 1);
	}

	/**
	 * Whether a hazard's current step waits for this user: the safety department of its company at 1 and 5,
	 * the head of the assigned department at 2 and 4, the assigned rectifier at 3.
	 */
	public static boolean waitsFor(JSONObject user, JSONObject hazard) {
		if (!Objects.equals(user.getString("ComID"), hazard.getString("ComID"))) {
			return false;
		}
		switch (hazard.getIntValue("FlowStatus")) {
		case SAFECHECK:
		case SAFEEXAMING:
			return user.getIntValue("IsSafetyDept") == 1;
		case DEPTCONFIRM:
		case DEPTEXAMING:
			return user.getIntValue("IsInCharge") == 1
					&& Objects.equals(user.getString("DeptID"), hazard.getString("DeptID"));
		case MODIFYING:
			return Objects.equals(user.getString("UID"), hazard.getString("ModifyUID"));
		default:
			return false;
		}
	}
}
